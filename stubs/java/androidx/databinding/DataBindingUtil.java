/* Stand-in for the data binding runtime's DataBindingUtil (androidx.databinding:databinding-runtime
 * is an AAR no registry here serves): setContentView inflates the layout as the activity's content
 * and returns the binding the app's mappers create for it. The app's mapper is the generated
 * "<package name>.DataBinderMapperImpl"; it is asked first, then the mappers it depends on. */
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {

    private static final List<DataBinderMapper> sMappers = new ArrayList<DataBinderMapper>();

    private DataBindingUtil() {
    }

    /**
     * Sets the layout as the activity's content and binds it. Returns null when no mapper has a
     * binding for the layout.
     */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        List<DataBinderMapper> mappers = mappers(activity);
        int count = content.getChildCount();
        ViewDataBinding binding = null;
        if (count == 1) {
            View root = content.getChildAt(0);
            for (int i = 0; binding == null && i < mappers.size(); i++) {
                binding = mappers.get(i).getDataBinder(null, root, layoutId);
            }
        } else {
            View[] roots = new View[count];
            for (int i = 0; i < count; i++) {
                roots[i] = content.getChildAt(i);
            }
            for (int i = 0; binding == null && i < mappers.size(); i++) {
                binding = mappers.get(i).getDataBinder(null, roots, layoutId);
            }
        }
        @SuppressWarnings("unchecked")
        T result = (T) binding;
        return result;
    }

    /** The app's mapper and, after it, every mapper it depends on, each class once. */
    private static synchronized List<DataBinderMapper> mappers(Context context) {
        // Filled only on first use and never cleared, so the package of the first activity bound
        // decides the mappers for the whole process. The library's DataBindingUtil instead holds a
        // mapper class generated into androidx.databinding.
        if (sMappers.isEmpty()) {
            String name = context.getPackageName() + ".DataBinderMapperImpl";
            DataBinderMapper appMapper;
            try {
                appMapper = (DataBinderMapper) Class.forName(name).getDeclaredConstructor()
                        .newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No data binding mapper " + name, e);
            }
            addMapper(appMapper);
        }
        return sMappers;
    }

    private static void addMapper(DataBinderMapper mapper) {
        for (DataBinderMapper known : sMappers) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        sMappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }
}
