import java.util.Vector;

/**
 * One run of text in one colour, wrapped to the text box and laid out as a chain of LineNodes.
 */
final class TextSegment
{
    int color;
    String[] lines;
    // row of each line, set by layout
    int[] indices;
    // > 0 when the last row is left open for the next segment
    int continued;
    // where the last line ends, in pixels from the text's left edge
    int endOffset;
    private LineNode first;

    /**
     * When the segment before left its row open (continued > 0), the first line starts on that row
     * at offset.
     */
    TextSegment(TextPager pager,int color,String text,int continued,int offset,int width)
    {
        this.color = color;
        // Only a row left open keeps the offset. Otherwise the segment starts a fresh row at its
        // left edge.
        if (continued == 0)
        {
            offset = 0;
        }
        Vector v = new Vector();
        // the text width inside the box, as TextPager.paint clips it
        GameCanvas.wrapText(v,text,width - (TextPager.textMargin() << 1) - 2,offset);
        lines = new String[v.size()];
        v.copyInto(lines);
        indices = new int[lines.length];
        LineNode last = null;
        for (int i = 0; i < lines.length; i++)
        {
            // Every node takes row 0 here, and layout numbers the rows. Only the first line is
            // placed after the offset.
            LineNode node = new LineNode(this,0,i,i == 0 ? offset : 0,GameCanvas.textWidth(lines[i]));
            if (last == null)
            {
                first = node;
            } else
            {
                last.next = node;
            }
            last = node;
        }
        // wrapText gives at least one line, so last is set. With "ab" before it on the row, a
        // segment "cd" ends at the width of "ab" plus that of "cd".
        endOffset = last.end;
        // Only a text ending in '\n' closes its last row. Any other leaves it open, even when this
        // segment did not continue a row.
        this.continued = text.endsWith("\n") ? 0 : 1;
    }

    /**
     * Numbers the lines from row; returns the row the next segment starts on: the last row when it
     * is left open, else the one after.
     */
    int layout(int row)
    {
        for (LineNode node = first; node != null; node = node.next)
        {
            node.line = row + node.index;
            indices[node.index] = node.line;
        }
        // For example, three lines from row 4 end on row 6. If that row is left open the next
        // segment starts on 6, and if closed on 7.
        return continued > 0 ? row + lines.length - 1 : row + lines.length;
    }
}
