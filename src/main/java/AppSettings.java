import javax.microedition.midlet.MIDlet;

/**
 * The player settings that ship as attributes in the jar's manifest.
 */
public class AppSettings
{
    private MIDlet midlet;

    public AppSettings(MIDlet midlet)
    {
        this.midlet = midlet;
    }

    /**
     * Null when neither the manifest nor the descriptor sets Player-Name.
     */
    public String getPlayerName()
    {
        return midlet.getAppProperty("Player-Name");
    }

    public String getPlayerText()
    {
        return midlet.getAppProperty("Player-Text");
    }
}
