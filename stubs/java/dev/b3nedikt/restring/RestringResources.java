package dev.b3nedikt.restring;

import android.content.res.Resources;

import java.util.Map;
import java.util.WeakHashMap;

/** Part of the Restring replacement: Resources that answer from Restring's strings first. */
@SuppressWarnings("deprecation")
class RestringResources extends Resources {
    private static final Map<Resources, RestringResources> WRAPPED = new WeakHashMap<>();
    private final Resources base;

    private RestringResources(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        this.base = base;
    }

    static synchronized RestringResources of(Resources base) {
        RestringResources wrapped = WRAPPED.get(base);
        if (wrapped == null) {
            wrapped = new RestringResources(base);
            WRAPPED.put(base, wrapped);
        }
        return wrapped;
    }

    private String key(int id) {
        if (id == 0) {
            return null;
        }
        try {
            return base.getResourceEntryName(id);
        } catch (NotFoundException e) {
            return null;
        }
    }

    /**
     * Only the text and string-array getters read Restring in this stub. Quantity strings fall
     * through to the plain Resources built on the same assets, whereas Restring also replaces
     * plurals.
     */
    @Override
    public CharSequence getText(int id) throws NotFoundException {
        CharSequence text = Restring.string(key(id));
        return text != null ? text : base.getText(id);
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        CharSequence text = Restring.string(key(id));
        return text != null ? text : base.getText(id, def);
    }

    @Override
    public String getString(int id) throws NotFoundException {
        return getText(id).toString();
    }

    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        return String.format(getConfiguration().getLocales().get(0), getString(id), formatArgs);
    }

    @Override
    public CharSequence[] getTextArray(int id) throws NotFoundException {
        CharSequence[] texts = Restring.array(key(id));
        return texts != null ? texts : base.getTextArray(id);
    }

    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        CharSequence[] texts = Restring.array(key(id));
        if (texts == null) {
            return base.getStringArray(id);
        }
        String[] strings = new String[texts.length];
        for (int i = 0; i < texts.length; i++) {
            strings[i] = texts[i] == null ? null : texts[i].toString();
        }
        return strings;
    }
}
