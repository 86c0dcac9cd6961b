/*
 * Produces a leanback row presenter whose hover cards are chosen by the selector registered under
 * the "HoverCard" qualifier.
 */
package app.di;

import app.detail.PaddedRowPresenter;
import app.detail.RecommendationPresenterSelector;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class HoverCardSelectorDef extends Lambda implements Function2 {
    public static final HoverCardSelectorDef INSTANCE = new HoverCardSelectorDef();

    public HoverCardSelectorDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        // QualifierHelper gets the scope, the parameters, their labels and the name. The qualifier
        // it returns picks which selector is resolved, so an unqualified selector would not be
        // used here.
        org.koin.core.qualifier.Qualifier qualifier = QualifierHelper.checkedQualifier(scope, "$this$factory", (org.koin.core.parameter.ParametersHolder) obj2, "it", "HoverCard");
        RecommendationPresenterSelector selector = (RecommendationPresenterSelector) scope.get(
                Reflection.getOrCreateKotlinClass(RecommendationPresenterSelector.class), qualifier, null);
        // PaddedRowPresenter needs the Android context from Koin. The selector is attached after
        // construction, and the presenter is returned typed as ListRowPresenter.
        androidx.leanback.widget.ListRowPresenter rowPresenter = new PaddedRowPresenter(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope));
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selector, "selector");
        rowPresenter.setHoverCardPresenterSelector(selector);
        return rowPresenter;
    }
}
