/*
 * A one-method string transform, used by MeCardBuilder for card escaping and display formatting.
 */
package com.syvano.itake.config;

interface TextEscaper
{
    String escape(String text);
}
