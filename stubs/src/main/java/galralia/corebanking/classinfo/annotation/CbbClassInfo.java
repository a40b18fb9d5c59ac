// Stand-in for the core-banking platform's CbbClassInfo annotation (the platform can't be had here).
package galralia.corebanking.classinfo.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CbbClassInfo {
	String classType() default "";
}
