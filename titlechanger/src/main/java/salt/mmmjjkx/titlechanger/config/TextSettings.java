/*
 * Holds the config's text section, which picks where %sentence% comes from and turns the
 * splash.txt splash on; every option starts off or empty.
 */
package salt.mmmjjkx.titlechanger.config;

import blue.endless.jankson.Comment;

import java.util.ArrayList;
import java.util.List;

public class TextSettings {

    @Comment("Should %sentence% be a sentence from Hitokoto?\nIf not, it is one of 'Sentences', picked at random.")
    public boolean getSentenceFromHitokoto = false;

    @Comment("Sentences for %sentence%.")
    public List<String> Sentences = new ArrayList<>();

    @Comment("Should the title screen's splash text be a random line of 'splash.txt'?")
    public boolean SplashText = false;
}
