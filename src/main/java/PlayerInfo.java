/**
 * The four texts a player record starts from; a new player's are empty.
 */
public class PlayerInfo
{
    /**
     * These start empty, not null. PlayerRecord's setters may change them.
     */
    String text1 = "", text2 = "", text3 = "", text4 = "";

    public String getText1()
    {
        return text1;
    }

    public String getText2()
    {
        return text2;
    }

    public String getText3()
    {
        return text3;
    }

    public String getText4()
    {
        return text4;
    }
}
