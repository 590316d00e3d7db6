/*
 * Tests run Main.main with a helper that points System.out at an in-memory UTF-8 stream, restores
 * it, and parses the printed text as a JSON object with exactly one "output" field. Most tests
 * pass a JSON argument with "segment" and "locale" and match each generated part against patterns
 * for names, lowercase words and small numbers. Dates are parsed back and must fall within about a
 * year of now. Other tests cover the built-in sample with no argument, random 0/1 booleans, and
 * rejected input.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class MainTest {
    private static final String NAME = "(Jack|Thomas|Joshua|William|Daniel|Matthew|James|Joseph|Harry|Samuel"
        + "|Emily|Chloe|Megan|Jessica|Emma|Sarah|Elizabeth|Sophie|Olivia|Lauren)";
    private static final String WORD = "[a-z.]+";
    /**
     * Matches 0 to 99 with no leading zero, e.g. "7" or "42" but not "07".
     */
    private static final String SMALL_NUMBER = "[0-9]|[1-9][0-9]";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Runs Main as the command line does and returns the "output" field it prints. */
    private static String run(String... args) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush and an explicit UTF-8 charset keep the captured bytes decodable with the same
        // charset below.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Main.main(args);
        } finally {
            // Restoring in finally means a test where main throws does not leave System.out
            // captured for later tests.
            System.setOut(stdout);
        }
        JSONObject json = new JSONObject(printed.toString("UTF-8").trim());
        // Requiring a single key makes any extra printed field fail the test.
        assertEquals(1, json.length());
        return json.getString("output");
    }

    private static String runSegment(String segment, String locale) throws Exception {
        return run(new JSONObject().put("segment", segment).put("locale", locale).toString());
    }

    /** The parsed date may lie up to precisionDays before the real one (a day, or a month's start). */
    private static void assertWithinAYear(Date date, int precisionDays) {
        long now = System.currentTimeMillis();
        // The lower bound widens by precisionDays; with 31, "March" parses to the 1st, up to 31
        // days before the real date.
        assertTrue(date.toString(), date.getTime() >= now - (365 + precisionDays) * DAY_MILLIS
            && date.getTime() <= now + 365 * DAY_MILLIS);
    }

    @Test
    public void withoutArgumentFillsTheBuiltInSample() throws Exception {
        String out = run();
        String month = "([A-Z][a-z]+ [0-9]{4})";
        Matcher m = Pattern.compile("You and " + NAME + " studied at (.+) from " + month + " to " + month).matcher(out);
        assertTrue(out, m.matches());
        SimpleDateFormat english = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
        assertWithinAYear(english.parse(m.group(3)), 31);
        assertWithinAYear(english.parse(m.group(4)), 31);
    }

    @Test
    public void customTypesTakeTheirOwnPools() throws Exception {
        String[] parts = runSegment("{0,name}|{1,text}|{2,possessive}|{3,list}", "en-US").split("\\|");
        assertEquals(4, parts.length);
        assertTrue(parts[0], parts[0].matches(NAME));
        assertTrue(parts[1], parts[1].matches(WORD + " " + WORD + " " + WORD));
        assertEquals("'s", parts[2]);
        assertTrue(parts[3], parts[3].matches(NAME + ", " + NAME + ", " + NAME));
    }

    @Test
    public void standardTypesFollowTheLocale() throws Exception {
        String[] parts = runSegment("{0,date,EEEE d. MMMM yyyy}|{1,number,integer}|{2}", "de-DE").split("\\|");
        assertEquals(3, parts.length);
        SimpleDateFormat german = new SimpleDateFormat("EEEE d. MMMM yyyy", Locale.GERMAN);
        // Non-lenient parsing rejects out-of-range fields instead of rolling them over.
        german.setLenient(false);
        assertWithinAYear(german.parse(parts[0]), 1);
        assertTrue(parts[1], parts[1].matches(SMALL_NUMBER));
        // An untyped placeholder may yield either two words or a small number.
        assertTrue(parts[2], parts[2].matches(WORD + " " + WORD + "|" + SMALL_NUMBER));
    }

    @Test
    public void booleanIsZeroOrOneAtRandom() throws Exception {
        Set<String> seen = new HashSet<String>();
        // With fair 0/1 output, the chance that 200 runs show only one value is 2 × 0.5^200.
        for (int i = 0; i < 200; i++) {
            seen.add(runSegment("{0,boolean}", "en-US"));
        }
        assertEquals(new HashSet<String>(Arrays.asList("0", "1")), seen);
    }

    @Test
    public void inputMistakesFail() {
        JSONException noLocale = assertThrows(JSONException.class,
            () -> run("{\"segment\": \"{0,name}\"}"));
        assertTrue(noLocale.getMessage(), noLocale.getMessage().contains("locale"));
        // An unclosed brace in the segment must raise IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> runSegment("{0,name", "en-US"));
    }
}
