/*
 * Holds the client settings that ConfigManager loads under ./TitleChanger/config. They are the
 * title and icon switches plus nested variable, text, modpack and font groups. TitleChanger reads
 * these public defaults-backed fields after loading and reloads them when the reload key fires.
 */
package salt.mmmjjkx.titlechanger;

import blue.endless.jankson.Comment;
import blue.endless.jankson.annotation.SerializedName;

import mod.cn.mmmjjkx.lins.linsapi.config.ConfigFile;

import salt.mmmjjkx.titlechanger.config.FontSettings;
import salt.mmmjjkx.titlechanger.config.ModpackSettings;
import salt.mmmjjkx.titlechanger.config.TextSettings;
import salt.mmmjjkx.titlechanger.config.VariableSettings;

@ConfigFile(
        name = "./TitleChanger/config"
)
public class ConfigHandler {
    @Comment("Should we change the title?")
    public boolean ChangeTitle = true;

    @Comment("This is the window title,you can change it.")
    public String Title = "Minecraft* %mcversion%";

    @Comment("Should the window icon be changed?\n" +
            "REMEMBER! You must place 'icon_16x16.png' in the 'icons' folder at least!\n" +
            "Supported icon sizes:\n" +
            "16x16, 32x32, 48x48, 128x128, 256x256\n")
    public boolean ChangeIcons = false;

    /**
     * Each nested group is stored under the short SerializedName key rather than the Java field
     * name, so a field can be renamed without changing the file's keys.
     */
    @SerializedName("variable")
    public VariableSettings variableSettings = new VariableSettings();

    @SerializedName("text")
    public TextSettings textSettings = new TextSettings();

    @SerializedName("modpack")
    public ModpackSettings modpackSettings = new ModpackSettings();

    @SerializedName("font")
    public FontSettings fontSettings = new FontSettings();
}
