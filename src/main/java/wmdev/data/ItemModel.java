package wmdev.data;

import wmdev.util.ObjectList;

/** The items a list screen shows. */
public class ItemModel extends ObjectList {
}
