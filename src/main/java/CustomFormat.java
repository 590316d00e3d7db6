/*
 * Supplies a placeholder format that prints an argument's plain string form and cannot parse; the
 * name stored on it lets callers tell instances apart.
 */
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

public class CustomFormat extends Format {
    public String getCustomFormatName ()
    {
        return customFormatName;
    }

    public void setCustomFormatName (String customFormatName)
    {
        this.customFormatName = customFormatName;
    }

    private String customFormatName;

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        return new StringBuffer(String.valueOf(obj));
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        throw new NotImplementedException();
    }
}
