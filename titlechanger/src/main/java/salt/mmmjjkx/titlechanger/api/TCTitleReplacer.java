package salt.mmmjjkx.titlechanger.api;

import java.util.List;

/**
 * Fills placeholders of the title once per pass. Other mods list theirs under the "tcreplacer"
 * entrypoint; each replacer takes the previous one's output.
 */
public interface TCTitleReplacer {
    String replacerName();

    String replace(String title);

    /**
     * The placeholders this replacer fills, without their '%'.
     */
    List<String> variables();
}
