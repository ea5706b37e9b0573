/*
 * Settings for replacing the game font: the switch, the .ttf file name, size, oversample and an
 * X/Y shift pair. MinecraftMixin reads changeFont only once, in the client constructor.
 */
package salt.mmmjjkx.titlechanger.config;

import blue.endless.jankson.Comment;

public class FontSettings {

    @Comment("Should we change the font?\nYou should put one .ttf file in 'fonts' folder at least!\n" +
            "Note: Font cannot be overloaded, so you can only restart the client to apply the modifications.")
    public boolean changeFont = false;

    @Comment("The font you want to replace.\n" +
            "REMEMBER! It must be a .ttf file.")
    public String fontFile = "";

    @Comment("Set font size.")
    public float fontSize = 10;

    @Comment("Set font oversample.")
    public float oversample = 4;

    @Comment("Set font shift X and Y")
    public float[] shift = new float[2];


}
