package unnamed;

public abstract class CollectionHelpersBase {
}
