// Stand-in for lombok.SneakyThrows (outside code: lombok's annotation, used here without its
// annotation processor). It only marks the method; it changes nothing.
package lombok;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface SneakyThrows {
}
