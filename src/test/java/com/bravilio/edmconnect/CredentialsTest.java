package com.bravilio.edmconnect;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

// J3
class CredentialsTest
{
    @Test
    void encryptPasswordRefusesMoreThan24Characters()
    {
        String p24 = "abcdefghijklmnopqrstuvwx";
        // the encrypted form records the password length in the low five bits of char 4
        assertEquals(24, SimpleAPI.encryptPassword(p24).charAt(4) & 0x1F);
        assertThrows(RuntimeException.class, () -> SimpleAPI.encryptPassword(p24 + "y"));
    }

    @Test
    void encodeSSO2UserPrefixesTheNameWithItsLength()
    {
        assertEquals("\0\0\u0008\0bob", SimpleAPI.encodeSSO2User("bob"));
    }
}
