/*
 * Formats each phone number with Android's PhoneNumberUtils for the telephone display lines of
 * MeCardBuilder.
 */
package com.syvano.itake.config;

import android.telephony.PhoneNumberUtils;

final class PhoneFormatter implements TextEscaper
{
    final MeCardBuilder outer;

    PhoneFormatter(final MeCardBuilder outer) {
        this.outer = outer;
    }

    @Override
    public final String escape(final String phoneNumber) {
        return PhoneNumberUtils.formatNumber(phoneNumber);
    }
}
