// Stand-in for LinsAPI (see README): names a config class's file, relative to the config folder, without ".json5".
package mod.cn.mmmjjkx.lins.linsapi.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConfigFile {
    String name();
}
