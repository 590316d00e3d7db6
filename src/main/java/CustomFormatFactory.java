/*
 * Builds a fresh CustomFormat per format element, recording only its type name, so arguments such
 * as "given" in {0,name,given} and the locale are dropped.
 */
import java.text.Format;
import java.util.Locale;

import org.apache.commons.lang3.text.FormatFactory;

public class CustomFormatFactory implements FormatFactory {
    
    @Override
    public Format getFormat(String name, String arguments, Locale locale)
    {
        CustomFormat customFormat = new CustomFormat();
        customFormat.setCustomFormatName(name);

        return customFormat;
    }
}
