// Stand-in for the application server's BxmBean annotation (the server can't be had here).
package bxm.container.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BxmBean {
}
