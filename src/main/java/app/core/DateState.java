/*
 * Holds a date as year, month and day shorts plus a format string and a byte, and exposes them
 * both as public fields and through string-keyed property access. The year, month and day setters
 * pass the old value to saveValue under a per-field key (319, 318, 317), and the matching reset
 * methods restore from savedValues under that key. getProperty and setProperty map the five names
 * to fields and hand any other name to the base class. setProperty overwrites a date field after
 * discarding its saved entry, while setTypedProperty goes through the setters so the old value is
 * recorded.
 */
package app.core;

public class DateState extends BaseComponent implements TextSettings
{
    public short year;
    public short month;
    public short day;
    public String dateFormat;
    /**
     * Exposed only through the gatewayData property, and no path records its previous value.
     */
    public byte gatewayData;

    public DateState()
    {
        this.year = 0;
        this.month = 0;
        this.day = 0;
        this.dateFormat = null;
        this.gatewayData = 0;
    }

    /**
     * A null value undoes instead of setting, by calling resetYear. Otherwise the current year is
     * handed to saveValue under key 319 first, because the assignment after it overwrites that
     * value.
     */
    public final void setYear(Short value)
    {
        if (value == null)
        {
            this.resetYear();
        }
        else
        {
            this.saveValue(319, this.year);
            this.year = value.shortValue();
        }
    }

    /**
     * Does nothing when savedValues is null or has no 319 entry. Otherwise the entry is removed
     * and its value, which must be a Short, becomes the year; e.g. with {319=0} and year 2020,
     * year becomes 0.
     */
    public final void resetYear()
    {
        if (this.savedValues != null && this.savedValues.containsKey(Integer.valueOf(319)))
        {
            this.year = ((Short)this.savedValues.remove(Integer.valueOf(319))).shortValue();
            // An emptied map is replaced by null, which the check above treats the same as a map
            // without the key.
            if (this.savedValues.isEmpty())
            {
                this.savedValues = null;
            }
        }
    }

    /**
     * Same scheme as setYear, with key 318.
     */
    public final void setMonth(Short value)
    {
        if (value == null)
        {
            this.resetMonth();
        }
        else
        {
            this.saveValue(318, this.month);
            this.month = value.shortValue();
        }
    }

    public final void resetMonth()
    {
        if (this.savedValues != null && this.savedValues.containsKey(Integer.valueOf(318)))
        {
            this.month = ((Short)this.savedValues.remove(Integer.valueOf(318))).shortValue();
            if (this.savedValues.isEmpty())
            {
                this.savedValues = null;
            }
        }
    }

    /**
     * Same scheme as setYear, with key 317.
     */
    public final void setDay(Short value)
    {
        if (value == null)
        {
            this.resetDay();
        }
        else
        {
            this.saveValue(317, this.day);
            this.day = value.shortValue();
        }
    }

    public final void resetDay()
    {
        if (this.savedValues != null && this.savedValues.containsKey(Integer.valueOf(317)))
        {
            this.day = ((Short)this.savedValues.remove(Integer.valueOf(317))).shortValue();
            if (this.savedValues.isEmpty())
            {
                this.savedValues = null;
            }
        }
    }

    @Override
    public final Object getProperty(String key)
    {
        // Stays -1 when the key's hash matches a case but the string differs; the second switch
        // has no case for -1, so control reaches the base-class lookup below.
        byte index = -1;

        matched:
        {
            // Switching on hashCode narrows to at most one candidate name and equals confirms it;
            // key must not be null, since hashCode is called on it directly.
            switch (key.hashCode())
            {
                case -435820530:
                    if (key.equals("gatewayData"))
                    {
                        index = 4;
                    }
                    break;

                case 99228:
                    if (key.equals("day"))
                    {
                        index = 2;
                    }
                    break;

                case 155244869:
                    if (key.equals("dateFormat"))
                    {
                        index = 3;
                    }
                    break;

                case 104080000:
                    if (key.equals("month"))
                    {
                        index = 1;
                    }
                    break;

                case 3704893:
                    if (key.equals("year"))
                    {
                        index = 0;
                    }
                    break;

                default:
                    // A hash matching none of the five names skips the field switch entirely.
                    break matched;
            }

            switch (index)
            {
                // The short and byte fields are returned boxed as Short and Byte.
                case 0:
                    return this.year;

                case 1:
                    return this.month;

                case 2:
                    return this.day;

                case 3:
                    return this.dateFormat;

                case 4:
                    return this.gatewayData;
            }
        }

        // Names other than the five handled here are looked up by BaseComponent.
        return super.getProperty(key);
    }

    @Override
    public final void setProperty(String key, Object value)
    {
        byte index = -1;

        matched:
        {
            switch (key.hashCode())
            {
                case -435820530:
                    if (key.equals("gatewayData"))
                    {
                        index = 4;
                    }
                    break;

                case 99228:
                    if (key.equals("day"))
                    {
                        index = 2;
                    }
                    break;

                case 155244869:
                    if (key.equals("dateFormat"))
                    {
                        index = 3;
                    }
                    break;

                case 104080000:
                    if (key.equals("month"))
                    {
                        index = 1;
                    }
                    break;

                case 3704893:
                    if (key.equals("year"))
                    {
                        index = 0;
                    }
                    break;

                default:
                    break matched;
            }

            switch (index)
            {
                case 0:
                    // The value is unboxed before resetYear runs, so a null or non-Short value
                    // throws before any state changes.
                    short yearValue = ((Short)value).shortValue();
                    // Any saved year is restored and its 319 entry removed, then overwritten, so a
                    // direct property write leaves no saved entry for year, unlike
                    // setTypedProperty.
                    this.resetYear();
                    this.year = yearValue;
                    return;

                case 1:
                    short monthValue = ((Short)value).shortValue();
                    this.resetMonth();
                    this.month = monthValue;
                    return;

                case 2:
                    short dayValue = ((Short)value).shortValue();
                    this.resetDay();
                    this.day = dayValue;
                    return;

                case 3:
                    // dateFormat accepts null; gatewayData below needs a non-null Byte, because
                    // the cast result is unboxed into a byte.
                    this.dateFormat = (String)value;
                    return;

                case 4:
                    this.gatewayData = (Byte)value;
                    return;
            }
        }

        super.setProperty(key, value);
    }

    @Override
    public final void setTypedProperty(String key, Object value)
    {
        // Only the three date fields are handled here; dateFormat, gatewayData and any unmatched
        // or colliding name fall to the default case and reach the base class.
        byte index = -1;

        switch (key.hashCode())
        {
            case 99228:
                if (key.equals("day"))
                {
                    index = 2;
                }
                break;

            case 104080000:
                if (key.equals("month"))
                {
                    index = 1;
                }
                break;

            case 3704893:
                if (key.equals("year"))
                {
                    index = 0;
                }
        }

        switch (index)
        {
            case 0:
                // Goes through setYear, so the previous year is recorded under 319; the unboxed
                // short is boxed again, so the null reset path is never taken here.
                this.setYear(((Short)value).shortValue());
                break;

            case 1:
                this.setMonth(((Short)value).shortValue());
                break;

            case 2:
                this.setDay(((Short)value).shortValue());
                break;

            default:
                super.setTypedProperty(key, value);
        }
    }
}
