/*
 * Adds two property keys, screenPartTemplateId and loadedTemplateVersion, to ScreenPart's
 * key-based access, sending every other key to the superclass.
 */
package app.core;

public abstract class ScreenPartTemplate extends ScreenPart implements TemplateProvider {
    public short screenPartTemplateId = 0;

    public int loadedTemplateVersion = 0;

    /**
     * Returns the fields boxed as Integer and Short; a hash match that fails equals falls through
     * to the superclass.
     */
    @Override
    public final Object getProperty(String name) {
        switch (name.hashCode()) {
            case -308959175:
                if (name.equals("loadedTemplateVersion")) {
                    return Integer.valueOf(this.loadedTemplateVersion);
                }
                break;
            case 732113684:
                if (name.equals("screenPartTemplateId")) {
                    return Short.valueOf(this.screenPartTemplateId);
                }
                break;
        }
        return super.getProperty(name);
    }

    @Override
    public final void setProperty(String name, Object value) {
        switch (name.hashCode()) {
            case -308959175:
                if (name.equals("loadedTemplateVersion")) {
                    // The casts require an Integer for loadedTemplateVersion and a Short for
                    // screenPartTemplateId; a null value throws NullPointerException on unboxing.
                    this.loadedTemplateVersion = (Integer)value;
                    return;
                }
                break;
            case 732113684:
                if (name.equals("screenPartTemplateId")) {
                    this.screenPartTemplateId = (Short)value;
                    return;
                }
                break;
        }
        super.setProperty(name, value);
    }
}
