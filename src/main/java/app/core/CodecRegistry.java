/*
 * Builds two static lookup tables once, at class load. codecsByType maps each codec's
 * getSizeHint() code to the codec and serves reading. codecsByClass maps a value class to its
 * codec and serves findCodec. Each registration passes a duplicate check to Preconditions2.check,
 * first for the code and then, for class codecs, for the class.
 */
package app.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CodecRegistry {
   public static final Map codecsByClass;
   public static final Map codecsByType = new HashMap();

   static {
      codecsByClass = new HashMap();
      // The first four codecs are looked up only by code. Those added with registerClassCodec are
      // also looked up by their exact class.
      registerCodec(Serializers.objectSerializer);
      registerCodec(Serializers.enumSerializer);
      registerCodec(Serializers.byteArraySerializer);
      registerCodec(ArrayCodec.A03);
      registerClassCodec(Serializers.stringSerializer);
      registerClassCodec(Serializers.longSerializer);
      registerClassCodec(Serializers.floatSerializer);
      registerClassCodec(Serializers.doubleSerializer);
      registerClassCodec(Serializers.booleanSerializer);
      registerClassCodec(Serializers.shortSerializer);
      registerClassCodec(Serializers.charSerializer);
      registerClassCodec(ListCodec.A00);
      registerClassCodec(SetCodec.A00);
      registerClassCodec(MapCodec.A00);
      registerClassCodec(Serializers.intSerializer);
   }

   /**
    * Arrays, Maps, Lists and Sets are matched by kind before the class lookup, so a HashMap or
    * ArrayList resolves without being registered. Any other value needs an exact class match, and
    * a null value fails at getClass().
    */
   public static ArraySerializer findCodec(Object value) {
      Class valueClass = value.getClass();
      ArraySerializer codec;
      if(valueClass.isArray()) {
         codec = ArrayCodec.A03;
      } else {
         if(value instanceof Map) {
            return MapCodec.A00;
         }

         if(value instanceof List) {
            return ListCodec.A00;
         }

         if(value instanceof Set) {
            return SetCodec.A00;
         }

         Map codecs = codecsByClass;
         codec = (ArraySerializer)codecs.get(valueClass);
         if(codec == null) {
            throw new IllegalArgumentException("Cannot find codec for class = " + valueClass);
         }
      }

      return codec;
   }

   private static void registerClassCodec(TypedSerializer codec) {
      registerCodec(codec);
      Class valueClass = codec.getType();
      // XOR with true negates containsKey, so the check passes only when the class is not yet
      // registered.
      Preconditions2.check(codecsByClass.containsKey(valueClass) ^ true);
      codecsByClass.put(valueClass, codec);
   }

   private static void registerCodec(ArraySerializer codec) {
      Map codecs = codecsByType;
      boolean isNew;
      if(!codecs.containsKey(codec.getSizeHint())) {
         isNew = true;
      } else {
         isNew = false;
      }

      Preconditions2.check(isNew);
      codecs.put(Integer.valueOf(codec.getSizeHint()), codec);
   }
}
