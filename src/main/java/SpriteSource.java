/**
 * Looks up a SpriteData by a byte selector.
 */
public interface SpriteSource {
    SpriteData getSprite(byte which);
}
