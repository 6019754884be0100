package com.syvano.itake.config;

import java.util.Collection;
import java.util.HashSet;
import java.util.regex.Pattern;

public final class MeCardBuilder extends ContactSource {
	static final Pattern escapePattern = Pattern.compile("([\\\\:;])");
	static final Pattern newlinePattern = Pattern.compile("\\n");
	static final Pattern commaPattern = Pattern.compile(",");
	private static final TextEscaper escaper = new VCardEscaper();

	private static void appendField(StringBuilder mecard, StringBuilder vcard, String fieldName)
	{
		TextEscaper escaper = MeCardBuilder.escaper;
		String fieldValue = ContactSource.getValue(null);
		if ((fieldValue != null))
		{
			mecard.append(fieldName).append(':').append(escaper.escape(fieldValue)).append(';');

			vcard.append(fieldValue).append('\n');
		}
	}

	// Appends each distinct value once, stopping after maxFields entries.
	private static void appendFields(StringBuilder mecard, StringBuilder vcard, String fieldName, Iterable values, int maxFields, TextEscaper vcardEscaper) {
		TextEscaper escaper = MeCardBuilder.escaper;

		if (values != null) {
			Collection uniques = new HashSet(2);
			int valueCount = 0;
			for (String value : (Iterable<String>) values)
			{
				String fieldValue = ContactSource.getValue(value);
				if ((fieldValue == null) || (uniques.contains(fieldValue)))
				{
					continue;
				}
				mecard.append(fieldName).append(':').append(escaper.escape(fieldValue)).append(';');

				vcard.append(vcardEscaper == null ? fieldValue : vcardEscaper.escape(fieldValue)).append('\n');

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
		StringBuilder vcard = new StringBuilder(100);
		mecard.append("MECARD:");
		appendFields(mecard, vcard, "N", names, 1, new CommaStripper(this));

		MeCardBuilder.appendField(mecard, vcard, "ORG");

		MeCardBuilder.appendFields(mecard, vcard, "ADR", addresses, 1, null);

		MeCardBuilder.appendFields(mecard, vcard, "TEL", phoneNumbers, Integer.MAX_VALUE, new PhoneFormatter(this));

		MeCardBuilder.appendFields(mecard, vcard, "EMAIL", emails, Integer.MAX_VALUE, null);

		MeCardBuilder.appendField(mecard, vcard, "URL");

		MeCardBuilder.appendField(mecard, vcard, "NOTE");

		mecard.append(';');

		return new String[] { mecard.toString(), vcard.toString() };
	}
}
