/*
 * Protobuf-lite style message holding an int bit field, a label defaulting to "" and a list of
 * items that starts as the shared empty MessageArrayList. The static block builds the default
 * instance and registers it with LiteMessage before getDefaultInstance can return it.
 * dynamicMethod answers an int selector with per-case objects.
 */
package app.core;

import java.util.List;

public final class ProtoMessage extends LiteMessage implements MessageLike {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bits;
    private String label = "";
    private MessageList items = MessageArrayList.EMPTY;

    static {
        ProtoMessage defaultInstance = new ProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ProtoMessage.class, defaultInstance);
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getLabel() {
        return label;
    }

    public final List getItems() {
        return items;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        // The selector is 1-based. For example, method 3 becomes case 2 and returns schema info
        // listing ItemMessage. Selectors outside 1 to 6 fall to default and return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ItemMessage.class});
            case 3:
                return new ProtoMessage();
            case 4:
                return new MessageBuilder(1);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
