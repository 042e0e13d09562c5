package app.core;

public final class NumberParser {
   public static double[] powersOfTen = new double[]{10.0D, 100.0D, 10000.0D, 1.0E8D, 1.0E16D, 1.0E32D, 1.0E64D, 1.0E128D, 1.0E256D};
   public static final char[] whitespaces = new char[]{' ', '\t', '\n', '\u000b', '\f', '\r'};

   public static long parseLong(byte[] bytes, int offset) {
      int length = bytes.length;
      if (offset < length) {
         int current;
         boolean isWhitespace;
         do {
            current = bytes[offset];
            if (++offset >= length) {
               break;
            }

            char c = (char) current;
            isWhitespace = false;
            for (int i = 0; i < whitespaces.length; i++) {
               if (whitespaces[i] == c) {
                  isWhitespace = true;
                  break;
               }
            }
         } while (isWhitespace);

         boolean negative;
         if (current == 45) {
            current = bytes[offset];
            ++offset;
            negative = true;
         } else {
            if (current == 43) {
               current = bytes[offset];
               ++offset;
            }

            negative = false;
         }

         if (offset <= length) {
            long radix = 10;
            int lastDigitLimit = (int) (Long.MAX_VALUE % radix);
            long cutoff = Long.MAX_VALUE / radix;
            long result = 0L;
            int status = 0;

            for (; offset <= length; offset++) {
               char c = (char) current;
               if ('0' <= c && c <= '9') {
                  current -= 48;
               } else {
                  boolean isLetter = 'a' <= c && c <= 'z' || 'A' <= c && c <= 'Z';
                  if (!isLetter) {
                     break;
                  }

                  boolean isUpper = 'A' <= c && c <= 'Z';
                  int letterBase = 87;
                  if (isUpper) {
                     letterBase = 55;
                  }

                  current -= letterBase;
               }

               byte digit = (byte) current;
               if (digit >= 10) {
                  break;
               }

               if (status >= 0 && result <= cutoff && (result != cutoff || digit <= lastDigitLimit)) {
                  result = result * radix + digit;
                  status = 1;
               } else {
                  status = -1;
               }

               if (offset < length) {
                  current = bytes[offset];
               } else {
                  current = 0;
               }
            }

            if (status < 0) {
               return negative ? Long.MIN_VALUE : Long.MAX_VALUE;
            }

            if (negative) {
               return -result;
            }

            return result;
         }

         return 0L;
      }

      return 0L;
   }
}
