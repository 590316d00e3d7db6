/*
 * Reads a JSON object with a "segment" message pattern and a "locale" tag, or builds a default one
 * when no argument is given, and fills each placeholder with random sample data.
 * ExtendedMessageFormat parses the pattern, routing five custom type names to CustomFormatFactory.
 * The per-argument formats it produces decide what kind of value each index gets. The formatted
 * text is printed as a JSON object with one "output" key.
 */
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang3.text.ExtendedMessageFormat;
import org.apache.commons.lang3.text.FormatFactory;
import org.joda.time.DateTime;
import org.json.JSONObject;

public class Main {
    public static void main(String[] args) throws ParseException {
        Random rand = new Random();
        String json;

        // The default segment mixes the kinds of placeholder handled below: {0,name,given} yields
        // a CustomFormat named "name", {1} has no format, and {2} and {3} get a SimpleDateFormat
        // with pattern MMMM yyyy.
        if (args.length == 0) {
            Map<String, String> defaults = new HashMap<String, String>();
            defaults.put("locale", "en-US");
            defaults.put("segment", "You and {0,name,given} studied at {1} from {2,date,MMMM yyyy} to {3,date,MMMM yyyy}");
            json = new JSONObject(defaults).toString();
        } else {
            json = args[0];
        }

        // getString throws JSONException if either key is missing.
        JSONObject obj = new JSONObject(json);

        String in = obj.getString("segment");
        final Locale locale = Locale.forLanguageTag(obj.getString("locale"));

        final String[] names = {
            "Jack", "Thomas", "Joshua", "William", "Daniel",
            "Matthew", "James", "Joseph", "Harry", "Samuel",
            "Emily", "Chloe", "Megan", "Jessica", "Emma",
            "Sarah", "Elizabeth", "Sophie", "Olivia", "Lauren"
       };
       // Commas are stripped but periods stay attached, so words such as "aliqua." can be drawn.
       final String[] lorem = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum".toLowerCase().replace(",", "").split(" ");

        Map<String, FormatFactory> formats = new HashMap<String, FormatFactory>();
        formats.put("name", new CustomFormatFactory());
        formats.put("text", new CustomFormatFactory());
        formats.put("boolean", new CustomFormatFactory());
        formats.put("possessive", new CustomFormatFactory());
        formats.put("list", new CustomFormatFactory());

        // The registry must be supplied at construction so applyPattern can resolve the custom
        // type names, and applyPattern must run before getFormatsByArgumentIndex reads the parsed
        // formats.
        ExtendedMessageFormat formatter = new ExtendedMessageFormat("", locale, formats);
        formatter.applyPattern(in);

        Object[] argumentFormats = formatter.getFormatsByArgumentIndex();
        // The array length is one more than the highest argument index; indices with no
        // placeholder or no type come back null and get random filler.
        Object[] arguments = new Object[argumentFormats.length];
        
        for (int i = 0; i < argumentFormats.length; i++) {
            Object format = argumentFormats[i];

            if (format == null) {
                if (rand.nextBoolean()) {
                    // The index ranges over 0 to length-3, so randLorem+1 stays in bounds and a
                    // two-word phrase results.
                    int randLorem = rand.nextInt(lorem.length - 2);
                    arguments[i] = lorem[randLorem] + " " + lorem[randLorem+1];
                } else {
                    arguments[i] = rand.nextInt(99);
                }
            } else if (format instanceof CustomFormat) {
                // Dispatches on the type name CustomFormatFactory stored; the sub-argument such as
                // "given" is not consulted.
                switch(((CustomFormat) format).getCustomFormatName())
                {
                    case "name":
                        arguments[i] = names[rand.nextInt(names.length)];

                        break;

                    case "text":
                        // The bound length-3 keeps randLorem+2 within the array for a three-word
                        // phrase.
                        int randLorem = rand.nextInt(lorem.length - 3);
                        arguments[i] = lorem[randLorem] + " " + lorem[randLorem+1] + " " + lorem[randLorem+2];
                        break;

                    case "boolean":
                        // Yields 0 or 1 as an Integer, which CustomFormat prints through
                        // String.valueOf.
                        arguments[i] = rand.nextInt(2);

                        break;

                    case "possessive":
                        arguments[i] = "'s";
                        break;

                    case "list":
                        arguments[i] = names[rand.nextInt(names.length)] +
                            ", " +
                            names[rand.nextInt(names.length)] +
                            ", " +
                            names[rand.nextInt(names.length)];
                        break;
                }
            } else if (format instanceof SimpleDateFormat) {
                // random date up to a year before or after now
                arguments[i] = new DateTime().plusSeconds(rand.nextInt(31536000 * 2) - 31536000).toDate();
            } else if (format instanceof NumberFormat) {
                // nextInt(99) gives 0 to 98.
                arguments[i] = rand.nextInt(99);
            } else if (format instanceof MessageFormat) {
                // strings
                arguments[i] = names[rand.nextInt(names.length)];
            }
        }

        // Each argument is rendered by its parsed format; CustomFormat arguments appear as their
        // String.valueOf text.
        String out = formatter.format(arguments);

        // Wraps the result so the caller receives a JSON object such as {"output": "..."}.
        json = new JSONObject(Collections.singletonMap("output", out)).toString();
        System.out.println(json);
    }
}
