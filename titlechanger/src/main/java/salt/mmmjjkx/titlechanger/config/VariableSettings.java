/*
 * Formats and bounds that TitleChanger and the title placeholders read from the config.
 */
package salt.mmmjjkx.titlechanger.config;

import blue.endless.jankson.Comment;

public class VariableSettings {

    @Comment("%date% and %syncdate% placeholders' format.")
    public String Dateformat = "yyyy-MM-dd HH:mm:ss";

    @Comment("%playtime% format")
    public String PlaytimeFormat = "%hh %mm %ss";

    @Comment("%memory% display format.\n'!using' is the game using memory.\n'!max' is the memory allocated to the game.\n'!free' is the memory that the game hasn't used yet.")
    public String MemoryFormat = "!using MB/!max MB";

    @Comment("%location% display format.\n"+ "!x is player's X axis.!y is player's Y axis.!z is player's Z axis.")
    public String LocationFromat = "!x !y !z";

    @Comment("Set the minimum number of random number that can be generated.\n" + "Suitable for variable %random%. Note: the range cannot be less than 2.")
    public int randomMin = 2;

    /**
     * Passed to Random.nextInt as an exclusive bound, so the default 100 yields 0 to 99; a value
     * of zero or less throws during init.
     */
    @Comment("Set the maximum number of random number that can be generated.\n" + "Suitable for variable %random%. Note: the range cannot be less than 2.")
    public int randomMax = 100;
}
