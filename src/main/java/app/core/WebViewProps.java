/*
 * Holds a web view component's settings as public fields and lets callers read and write eleven of
 * them by name through getProperty and setProperty, passing any other name to the superclass. Both
 * methods map a name to an index in two steps: a switch on the String hash code followed by an
 * equals check, then a switch on the index. The indices follow the field declaration order, from
 * allowPermissions at 0 to url at 10, so a new property needs a matching case in both methods.
 */
package app.core;

public class WebViewProps extends BaseComponent implements DrawableState {
   public boolean allowPermissions = false;
   public short loadingProgressKey = 0;
   public byte linkHandling = 0;
   public String loggingId = null;
   /**
    * enabled, scrollable and useUrl start true; the other flags and numbers start at zero, and the
    * strings start at null.
    */
   public boolean enabled = true;
   public String encoding = null;
   public String contentType = null;
   public boolean scrollable = true;
   public boolean useUrl = true;
   public String html = null;
   public String url = null;

   // Looks up a property by name, falling back to the superclass for unknown names.
   @Override
   public final Object getProperty(String name) {
      // index stays -1 for any name not listed, which sends that name to the superclass in the
      // second switch.
      byte index;
      boolean value;
      // Each case constant is paired with an equals check on one name, so a different string with
      // the same hash code does not match. For example, "url" lands in case 116079, passes equals
      // and gets index 10, so the second switch returns this.url.
      switch(name.hashCode()) {
      case -1780385574:
         if(name.equals("loggingId")) {
            index = 3;
            break;
         }

         index = -1;
         break;
      case -1609594047:
         if(name.equals("enabled")) {
            index = 4;
            break;
         }

         index = -1;
         break;
      case -836057496:
         if(name.equals("useUrl")) {
            index = 8;
            break;
         }

         index = -1;
         break;
      case -389131437:
         if(name.equals("contentType")) {
            index = 6;
            break;
         }

         index = -1;
         break;
      case 116079:
         if(name.equals("url")) {
            index = 10;
            break;
         }

         index = -1;
         break;
      case 3213227:
         if(name.equals("html")) {
            index = 9;
            break;
         }

         index = -1;
         break;
      case 66669991:
         if(name.equals("scrollable")) {
            index = 7;
            break;
         }

         index = -1;
         break;
      case 1155668735:
         if(name.equals("linkHandling")) {
            index = 2;
            break;
         }

         index = -1;
         break;
      case 1338458491:
         if(name.equals("allowPermissions")) {
            index = 0;
            break;
         }

         index = -1;
         break;
      case 1489404438:
         if(name.equals("loadingProgressKey")) {
            index = 1;
            break;
         }

         index = -1;
         break;
      case 1711222099:
         if(name.equals("encoding")) {
            index = 5;
            break;
         }

         index = -1;
         break;
      default:
         index = -1;
      }

      // Primitive fields come back boxed: the booleans as Boolean through value,
      // loadingProgressKey as a Short and linkHandling as a Byte; the string fields may return
      // null.
      switch(index) {
      case 0:
         value = this.allowPermissions;
         return value;
      case 1:
         return Short.valueOf(this.loadingProgressKey);
      case 2:
         return Byte.valueOf(this.linkHandling);
      case 3:
         return this.loggingId;
      case 4:
         value = this.enabled;
         return value;
      case 5:
         return this.encoding;
      case 6:
         return this.contentType;
      case 7:
         value = this.scrollable;
         return value;
      case 8:
         value = this.useUrl;
         return value;
      case 9:
         return this.html;
      case 10:
         return this.url;
      default:
         return super.getProperty(name);
      }
   }

   // Sets a property by name, falling back to the superclass for unknown names.
   @Override
   public final void setProperty(String name, Object value) {
      // Uses the same name-to-index mapping as getProperty; the two must stay identical, or a
      // property read under one name would be written under another.
      byte index;
      switch(name.hashCode()) {
      case -1780385574:
         if(name.equals("loggingId")) {
            index = 3;
            break;
         }

         index = -1;
         break;
      case -1609594047:
         if(name.equals("enabled")) {
            index = 4;
            break;
         }

         index = -1;
         break;
      case -836057496:
         if(name.equals("useUrl")) {
            index = 8;
            break;
         }

         index = -1;
         break;
      case -389131437:
         if(name.equals("contentType")) {
            index = 6;
            break;
         }

         index = -1;
         break;
      case 116079:
         if(name.equals("url")) {
            index = 10;
            break;
         }

         index = -1;
         break;
      case 3213227:
         if(name.equals("html")) {
            index = 9;
            break;
         }

         index = -1;
         break;
      case 66669991:
         if(name.equals("scrollable")) {
            index = 7;
            break;
         }

         index = -1;
         break;
      case 1155668735:
         if(name.equals("linkHandling")) {
            index = 2;
            break;
         }

         index = -1;
         break;
      case 1338458491:
         if(name.equals("allowPermissions")) {
            index = 0;
            break;
         }

         index = -1;
         break;
      case 1489404438:
         if(name.equals("loadingProgressKey")) {
            index = 1;
            break;
         }

         index = -1;
         break;
      case 1711222099:
         if(name.equals("encoding")) {
            index = 5;
            break;
         }

         index = -1;
         break;
      default:
         index = -1;
      }

      // Each value is cast to the field's exact wrapper type, so loadingProgressKey needs a Short,
      // not an Integer, and linkHandling needs a Byte; a wrong type throws ClassCastException.
      switch(index) {
      case 0:
         // A null for any boolean, short or byte property throws NullPointerException on unboxing,
         // while the String properties accept null.
         this.allowPermissions = ((Boolean)value).booleanValue();
         break;
      case 1:
         this.loadingProgressKey = ((Short)value).shortValue();
         break;
      case 2:
         this.linkHandling = ((Byte)value).byteValue();
         break;
      case 3:
         this.loggingId = (String)value;
         break;
      case 4:
         this.enabled = ((Boolean)value).booleanValue();
         break;
      case 5:
         this.encoding = (String)value;
         break;
      case 6:
         this.contentType = (String)value;
         break;
      case 7:
         this.scrollable = ((Boolean)value).booleanValue();
         break;
      case 8:
         this.useUrl = ((Boolean)value).booleanValue();
         break;
      case 9:
         this.html = (String)value;
         break;
      case 10:
         this.url = (String)value;
         break;
      // Names outside the eleven, including hash matches that fail the equals check, are handled
      // by the superclass.
      default:
         super.setProperty(name, value);
      }

   }
}
