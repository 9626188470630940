/*
 * A bordered panel that shows marked-up text a few rows at a time. setText splits the string at
 * '#' colour markers into coloured TextSegments, lays them out row by row across segments, and
 * sizes the panel to the requested number of lines, capped at screen height. paint draws only rows
 * inside the current window, letting a segment that ends mid-row be followed on the same row by
 * the next one. onKey only raises a scroll flag; each paint then moves scrollPixels by a quarter
 * font height and shifts pageIndex by one row once a full font height is reached.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextPager extends Panel
{

  private GameCanvas game = null;
  private int lineHeight = GameCanvas.fontHeight + 2;
  private int linesPerPage;
  private int pageIndex;// first visible line
  private int pageCount;// total lines
  private Vector segments = null;
  private static Sprite arrows = null;
  private Page background;
  private Image backgroundImage = null;
  /**
   * -1 means no side image; setText narrows the wrap width whenever it is not -1, while paint
   * shifts the text right only when it is 0.
   */
  private int iconState = -1;
  private boolean scrollingDown;
  private boolean scrollingUp;
  /**
   * Pixel offset of the scroll in progress, positive while moving down and negative while moving
   * up; back to 0 when a row step completes.
   */
  private int scrollPixels;
  /**
   * With fontHeight 12 this is 3, so one row step takes four paint calls: 3, 6, 9, 12.
   */
  private int scrollStep = GameCanvas.fontHeight >> 2;
  private TextSegment currentSeg = null;

  public TextPager(GameCanvas canvas,int width,int height)
  {
    game = canvas;
    resize(width,height);
  }

  public TextPager(GameCanvas canvas,int width,int height,Page page)
  {
    game = canvas;
    background = page;
    resize(width, height);
  }

  public TextPager(GameCanvas canvas)
  {
    game = canvas;
    resize(GameCanvas.screenWidth(),GameCanvas.screenHeight());
  }

  public final void setText(String values, int lines)
  {
	String origValues = values;
	int tempWidth = width;
    if (iconState != -1)
    {
      tempWidth = width - backgroundImage.getWidth();
    }
	try{
		if (segments == null)
		{
		  segments = new Vector();
		} else
		{
		  segments.removeAllElements();
		}
		linesPerPage = lines;
		int modH;
		// Height needed for the lines plus both vertical margins and a 2 pixel frame; e.g. 5 lines
		// of 14 with marginY 4 give 70 + 8 + 2 = 80.
		modH = linesPerPage * lineHeight + (marginY << 1) + 2;
		if (modH > GameCanvas.screenHeight())
		{
		 // clamp to the screen and fit as many lines as possible
		 modH = GameCanvas.screenHeight();
		 // E.g. a screen height of 80 with marginY 4 and lineHeight 14 fits (80 - 10) / 14 = 5
		 // lines.
		 linesPerPage = (modH - ((marginY << 1) + 2)) / lineHeight;
		}
		resize(width, modH);
		int indexHash,index;
		String chunk;
		TextSegment prevSeg = null;
		try
		{
		  // "#x" switches the colour (r red, w white, otherwise black) up to the next '#'
		  while ((indexHash = values.indexOf('#')) != -1)
		  {
			// Text before a marker becomes a black segment; a marker at position 0 adds none.
			if (indexHash != 0)
			{
			  chunk = values.substring(0, indexHash);
			  // Each segment gets the previous segment's continued and endOffset values, or 0 for
			  // the first, so layout carries on where the earlier text stopped.
			  prevSeg =
					new TextSegment(this,
						0x00000000,
						chunk,
						(prevSeg == null) ? 0 : prevSeg.continued,
						(prevSeg == null) ? 0 : prevSeg.endOffset,tempWidth);
			  segments.addElement(prevSeg);
			}
			// The letter after '#' picks the colour; 'b' and any unknown letter give black.
			char c = values.charAt(indexHash + 1);
			int color = 0x00000000;
			if (c == 'r')
			{
			  color = 0xff0000;
			} else if (c == 'b')
			{
			  color = 0x00000000;
			} else if (c == 'w')
			{
			  color = 0xffffff;
			}
			values = values.substring(indexHash + 2, values.length());
			index = values.indexOf('#');
			// With no closing '#', index is -1 and substring throws; the catch then keeps the
			// remaining text, which becomes a final black segment. E.g. "a#rbc" yields black "a",
			// then black "bc".
			chunk = values.substring(0, index);
			prevSeg =
				  new TextSegment(this,
					  color,
					  chunk,
					  (prevSeg == null) ? 0 : prevSeg.continued,
					  (prevSeg == null) ? 0 : prevSeg.endOffset,tempWidth);
			segments.addElement(prevSeg);
			// Drops the closing '#' so the next pass searches only the rest.
			values = values.substring(index + 1, values.length());
		  }
		}catch(Exception ex){ex.printStackTrace();values = values.substring(values.indexOf('#') + 1);}
           
        if (values != null && values.length() > 0)
        {
          prevSeg =
              new TextSegment(this,0x00000000,values,
                              (prevSeg == null) ? 0 : prevSeg.continued,
                              (prevSeg == null) ? 0 : prevSeg.endOffset,tempWidth);
          segments.addElement(prevSeg);
        }
        TextSegment segment;
        int row = 0;
        // Each layout call takes the running row count and returns the updated one, so rows
        // accumulate across segments.
        for (int i = 0; i < segments.size(); i++)
        {
          segment = (TextSegment) segments.elementAt(i);
          prevSeg = segment;
          row = segment.layout(row);
		}
		// A last segment still reporting continued > 0 has an unfinished line, counted here as one
		// more row.
		if (prevSeg != null && prevSeg.continued > 0)
		{
		  row++;
		}
		pageCount = row;
		// Arrow sprites load only when the text overflows one page, which is also the only case in
		// which paint draws arrows.
		if (pageCount > linesPerPage)
		{
		  Sprite.load("arrow",null,false,(byte) 0);
		  Sprite.load("arrowup",false);
		  arrows = Sprite.load("arrowdown",false);
		}
	}catch(Exception ex)
	{
		 // Falls back to a single black segment holding the original string, markers included, and
		 // repeats the row count.
		 ex.printStackTrace();
		 segments = new Vector();
		    TextSegment segment = new TextSegment(this,0x00000000,origValues,0,0,tempWidth);
		    segments.addElement(segment);
		 int row = 0;
		 for (int i = 0; i < segments.size(); i++)
		 {
		   segment = (TextSegment) segments.elementAt(i);
		   row = segment.layout(row);
		 }
		 if (segment != null && segment.continued > 0)
		 {
		   row++;
		 }
		 pageCount = row;
		 if (pageCount > linesPerPage)
		 {
		   Sprite.load("arrow",null,false,(byte) 0);
		   Sprite.load("arrowup",false);
		   arrows = Sprite.load("arrowdown",false);
		}	
	}
  }

  public final void onKey(int code)
  {
    if (consumesKey(code))
	{
      return;
	}
    // key codes: 1 up, 2 down, 16 fire
    if (code == 2 || code == 16)
    {
      // Scrolling down starts only while rows remain below the window; e.g. 10 rows with 4 per
      // page allow pageIndex to reach 6.
      if (pageIndex < pageCount - linesPerPage)
      {
        scrollingDown = true;
      }
    }
    else if (code == 1 && pageIndex > 0)
    {
      scrollingUp = true;
    }
  }

  /**
   * Also true when the text fits one page, since pageCount - linesPerPage is then zero or
   * negative.
   */
  public final boolean isAtEnd()
  {
    if (pageIndex >= pageCount - linesPerPage)
    {
      return true;
    }
    return false;
  }

  public final void release()
  {
  }

  public final boolean onPointer(int x,int y)
  {
    return false;
  }

  public final void paint(Graphics graphics)
  {
    if (background != null)
    {
      // The buffer image is created on the first paint and reused afterwards, drawn each time over
      // the repainted background page.
      if (buffer == null)
      {
        background.paint(graphics);
        buffer =
            GameCanvas.createImage(1999542445,width,height);
        graphics.drawImage(buffer,posX,posY,
                           Graphics.TOP | Graphics.LEFT);
      } else
      {
        background.paint(graphics);
        graphics.drawImage(buffer,posX,posY,
                           Graphics.TOP | Graphics.LEFT);
      }
	}
    drawFrame(posX,posY,width,height,graphics);
    int iWidth = 0;
    if (iconState == 0)
    {
      iWidth = backgroundImage.getWidth();
    }

    // Text origin sits inside the 1 pixel frame and the margins, moved right by the image width
    // when iconState is 0.
    int x = posX + 1 + marginX + iWidth,y = posY + 1 + marginY;
    graphics.setClip(x,y,
                     width - (marginX << 1) - 2,
                     height - (marginY << 1) - 2);

    int count = segments.size();
    int line;
    int lineCount;
    // Starting scrollPixels higher makes rows slide during a scroll; positive values move the text
    // up.
    int initLine = y - scrollPixels;
    int initRight = x;
    for (int i = 0; i < count; i++)
    {
      currentSeg = (TextSegment) segments.elementAt(i);
      lineCount = currentSeg.indices.length;

    graphics.setColor(currentSeg.color);
      int lastRight = initRight;
      boolean drewLine = false;
      for (line = 0; line < lineCount; line++)
      {
        // Only rows whose number in indices lies from pageIndex up to, but not including,
        // pageIndex + linesPerPage are drawn.
        if (currentSeg.indices[line] >= pageIndex &&
            currentSeg.indices[line] < pageIndex + linesPerPage)
        {
          GameCanvas.drawText(currentSeg.lines[line],initRight,initLine,currentSeg.color,0x3e0d05,
                          Graphics.TOP | Graphics.LEFT,graphics);
		lastRight = initRight;
		// Lines after the first drawn one of a segment start at the left edge x.
		initRight = x;
		  initLine += lineHeight;
          drewLine = true;
        }
      }

      // an unfinished last line is continued by the next segment on the same row
      if (drewLine && currentSeg.continued > 0)
      {
        // E.g. a last line drawn from 10 that measures 36 pixels makes the next segment start at
        // 46 on this row.
        initLine -= lineHeight;
        initRight = lastRight + GameCanvas.textWidth(currentSeg.lines[lineCount - 1]);
      }
    }

    // The scroll advances once per paint, so paint must keep being called for a started scroll to
    // finish and pageIndex to change.
    if (scrollingDown)
    {
      scrollPixels = scrollPixels + scrollStep;
      if (scrollPixels >= GameCanvas.fontHeight)
      {
        scrollPixels = 0;
        scrollingDown = false;
        pageIndex++;
      }
    } else if (scrollingUp)
    {
      scrollPixels = scrollPixels - scrollStep;
      if (scrollPixels <= -GameCanvas.fontHeight)
      {
        scrollPixels = 0;
        scrollingUp = false;
        pageIndex--;
      }
    }

    // Resets the clip to the whole screen so the arrow drawn at the bottom border is not cut off.
    graphics.setClip(0,0,GameCanvas.screenWidth(),
                     GameCanvas.screenHeight());
    if (pageIndex + linesPerPage < pageCount)
    {
      // arrows holds the downward arrow, shown while rows remain below the window.
      arrows.draw(posX + (width >> 1) - 2,posY + height - 2,graphics);
      arrows.release();
    }
  }

  static int textMargin()
  {
    return marginX;
  }
}
