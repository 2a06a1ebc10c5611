package org.bukkit;

import java.util.regex.Pattern;

/**
 * Stand-in for Bukkit's ChatColor: only the translation of alternate colour codes.
 */
public final class ChatColor {

    /** The character that starts a colour or format code in a message. */
    public static final char COLOR_CHAR = '\u00a7';

    private static final String CODES = "([0-9a-fk-orA-FK-OR])";

    private ChatColor() {
    }

    /** Turns each altColorChar that comes before a colour or format code into COLOR_CHAR. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + CODES).matcher(textToTranslate)
                .replaceAll(m -> COLOR_CHAR + m.group(1).toLowerCase());
    }

    /** Removes every colour and format code. */
    public static String stripColor(String input) {
        return input.replaceAll(COLOR_CHAR + CODES, "");
    }
}
