/**
 * The player's record as SaveManager stores it: id, name and four texts.
 */
public class PlayerRecord extends PlayerInfo
{
    /**
     * Stays 0 until set; SaveManager sets it when it creates or reads a record.
     */
    private int id;
    /**
     * Starts empty, not null, like the inherited texts, so a new record's name and texts join to
     * an empty string.
     */
    private String name = "";

    public PlayerRecord()
    {
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * PlayerInfo has only getters, so these setters write its package fields directly.
     */
    public void setText1(String text)
    {
        text1 = text;
    }

    public void setText2(String text)
    {
        text2 = text;
    }

    public void setText3(String text)
    {
        text3 = text;
    }

    public void setText4(String text)
    {
        text4 = text;
    }
}
