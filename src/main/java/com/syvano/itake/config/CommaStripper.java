/*
 * Removes every comma from a string and passes null through as null; MeCardBuilder uses it for the
 * display line of a name.
 */
package com.syvano.itake.config;

final class CommaStripper implements TextEscaper
{
    final MeCardBuilder outer;

    CommaStripper(final MeCardBuilder outer) {
        this.outer = outer;
    }

    @Override
    public final String escape(final String input) {
        return (input == null) ? null : MeCardBuilder.commaPattern.matcher(input).replaceAll("");
    }
}
