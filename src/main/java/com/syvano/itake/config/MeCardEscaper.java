/*
 * Prefixes each escape-pattern match with a backslash via group 1, then deletes every
 * newline-pattern match.
 */
package com.syvano.itake.config;

final class MeCardEscaper implements TextEscaper
{
    @Override
    public final String escape(String source) {
        source = MeCardBuilder.escapePattern.matcher(source).replaceAll("\\\\$1");
        source = MeCardBuilder.newlinePattern.matcher(source).replaceAll("");
        return source;
    }
}
