/*
 * Plain fields that Jankson fills from the config's modpack section; each starts empty until the
 * config sets it, and a test sets them as modpack: {modpackName, modpackVersion, modpackAuthors}.
 */
package salt.mmmjjkx.titlechanger.config;

import blue.endless.jankson.Comment;

import java.util.ArrayList;
import java.util.List;

public class ModpackSettings {

    @Comment("%modpackName% placeholder: the modpack's name.")
    public String modpackName = "";

    @Comment("%modpackVersion% placeholder: the modpack's version.")
    public String modpackVersion = "";

    @Comment("%modpackAuthors% placeholder: the modpack's authors, joined with commas.")
    public List<String> modpackAuthors = new ArrayList<>();
}
