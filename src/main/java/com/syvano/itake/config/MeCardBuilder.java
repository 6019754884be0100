/*
 * Builds a MECARD text and a matching plain display text from contact values in one pass,
 * appending fields in a fixed order: N, ORG, ADR, TEL, EMAIL, URL, NOTE. Each value goes to the
 * card through the shared escaper. It goes to the display text either raw or through a per-field
 * formatter, one value per line.
 */
package com.syvano.itake.config;

import java.util.Collection;
import java.util.HashSet;
import java.util.regex.Pattern;

public final class MeCardBuilder extends ContactSource {
	static final Pattern escapePattern = Pattern.compile("([\\\\:;])");
	static final Pattern newlinePattern = Pattern.compile("\\n");
	static final Pattern commaPattern = Pattern.compile(",");
	private static final TextEscaper escaper = new MeCardEscaper();

	private static void appendField(StringBuilder mecard, StringBuilder display, String fieldName)
	{
		TextEscaper escaper = MeCardBuilder.escaper;
		// Fields written here are appended only when ContactSource.getValue yields a non-null
		// value; an absent value adds nothing to either builder.
		String fieldValue = ContactSource.getValue(null);
		if ((fieldValue != null))
		{
			mecard.append(fieldName).append(':').append(escaper.escape(fieldValue)).append(';');

			display.append(fieldValue).append('\n');
		}
	}

	// Appends each distinct value once, stopping after maxFields entries.
	private static void appendFields(StringBuilder mecard, StringBuilder display, String fieldName, Iterable values, int maxFields, TextEscaper displayFormatter) {
		TextEscaper escaper = MeCardBuilder.escaper;

		if (values != null) {
			Collection uniques = new HashSet(2);
			int valueCount = 0;
			for (String value : (Iterable<String>) values)
			{
				String fieldValue = ContactSource.getValue(value);
				// A null value, or one already emitted, is skipped without counting toward
				// maxFields, so duplicates never use up the limit.
				if ((fieldValue == null) || (uniques.contains(fieldValue)))
				{
					continue;
				}
				mecard.append(fieldName).append(':').append(escaper.escape(fieldValue)).append(';');

				display.append(displayFormatter == null ? fieldValue : displayFormatter.escape(fieldValue)).append('\n');

				valueCount++;
				if (valueCount == maxFields)
				{
					break;
				}

				uniques.add(fieldValue);
			}

		}
	}

	public final String[] build(Iterable names, Iterable addresses, Iterable phoneNumbers, Iterable emails)
	{
		StringBuilder mecard = new StringBuilder(100);
		StringBuilder display = new StringBuilder(100);
		mecard.append("MECARD:");
		// Names are capped at one. The display line has its commas removed, so a value of "Li,
		// Wei" shows as "Li Wei", while the card text goes through the shared escaper instead.
		appendFields(mecard, display, "N", names, 1, new CommaStripper(this));

		MeCardBuilder.appendField(mecard, display, "ORG");

		MeCardBuilder.appendFields(mecard, display, "ADR", addresses, 1, null);

		// Phone numbers and emails have no practical cap (Integer.MAX_VALUE); only phone numbers
		// get a formatted display line.
		MeCardBuilder.appendFields(mecard, display, "TEL", phoneNumbers, Integer.MAX_VALUE, new PhoneFormatter(this));

		MeCardBuilder.appendFields(mecard, display, "EMAIL", emails, Integer.MAX_VALUE, null);

		MeCardBuilder.appendField(mecard, display, "URL");

		MeCardBuilder.appendField(mecard, display, "NOTE");

		// A card with fields ends in ";;" after the last field's own ";", and a card with no
		// fields is just "MECARD:;".
		mecard.append(';');

		// Index 0 holds the card text and index 1 the display text.
		return new String[] { mecard.toString(), display.toString() };
	}
}
