// Stand-in for the application server's BxmCategory annotation (the server can't be had here).
package bxm.common.annotaion;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BxmCategory {
	String logicalName() default "";
}
