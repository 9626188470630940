/**
 * Holds one laid-out line's number, offset, x and width, caching end as x plus width, linked
 * through next.
 */
final class LineNode
{
    int x;
    int width;
    int end;
    int line;
    int index;

    LineNode next = null;

    public LineNode(TextSegment parent,int line,int offset,int x,int width)
    {
      this.line = line;
      index = offset;
      this.x = x;
      this.width = width;
      end = this.x + this.width;
    }
}
