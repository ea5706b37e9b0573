package salt.mmmjjkx.titlechanger.api;

import java.util.List;

/**
 * Fills real-time placeholders on every refresh of the title. Other mods list theirs under the
 * "tcrealtimereplacer" entrypoint.
 */
public interface TCTitleRealTimeReplacer {
    String replacerName();

    String replace(String title);

    /**
     * Used in place of replace while there is no player.
     */
    String ifPlayerNull(String title);

    /**
     * The placeholders this replacer fills, without their '%'.
     */
    List<String> variables();
}
