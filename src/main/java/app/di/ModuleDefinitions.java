/*
 * Registers the app's network graph in a Koin module: four interceptors, six OkHttpClients and six
 * Retrofit instances told apart by name qualifiers, one named Retrofit.Builder, and twenty
 * unqualified API interfaces. Every entry is a root-scope singleton whose object comes from a
 * separate definition object, which runs on first lookup and is then cached by a
 * SingleInstanceFactory. Each block repeats three steps: describe the bean, save its factory under
 * a key made of type, qualifier and scope, and queue it for eager creation if the module asks for
 * that.
 */
package app.di;

import org.koin.core.instance.SingleInstanceFactory;
import app.auth.RenewSessionInterceptor;
import app.curl.CurlInterceptor;
import org.koin.core.qualifier.QualifierKt;
import app.network.api.AppConfigApi;
import app.network.api.ChannelApi;
import app.network.api.ChannelCategoryApi;
import app.network.api.CustomerApi;
import app.network.api.DeviceApi;
import app.network.api.EdgeApi;
import app.network.api.EpgApi;
import app.network.api.EpgRatingApi;
import app.network.api.FacebookAuthApi;
import app.network.api.GoogleAuthApi;
import app.network.api.LoggerApi;
import app.network.api.LoginApi;
import app.network.api.MessagingApi;
import app.network.api.ProfileApi;
import app.network.api.ProviderApi;
import app.network.api.RecommendationApi;
import app.network.api.RecordingApi;
import app.network.api.SubscribedAppsApi;
import app.network.api.VendorApi;
import app.network.api.VodApi;
import retrofit2.Retrofit;
import kotlin.collections.EmptyList;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import kotlin.jvm.functions.Function1;
import org.koin.core.instance.InstanceFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import org.koin.core.module.Module;
import okhttp3.OkHttpClient;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.definition.BeanDefinitionKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.registry.ScopeRegistry;
import interceptors.RequestHeadersInterceptor;
import interceptors.ResponseCheckInterceptor;
import app.navigation.DeviceUtils;

/**
 * Stateless function object. AppModule passes INSTANCE to the Koin module builder, which calls
 * invoke once with the new module as its argument.
 */
public final class ModuleDefinitions extends Lambda implements Function1 {
    public static final ModuleDefinitions INSTANCE = new ModuleDefinitions();

    public ModuleDefinitions() {
        // Arity 1 matches the single Module argument of Function1.
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Module module = (Module) obj;
        // Throws, naming the receiver parameter, if the module is null; nothing is registered in
        // that case.
        Intrinsics.checkNotNullParameter(module, "$this$module");

        ClientIdentityProvider clientIdentity = ClientIdentityProvider.INSTANCE;
        // All 37 registrations below share this kind, so each type and qualifier pair yields one
        // instance for the life of the Koin container.
        Kind kind = Kind.Singleton;
        // Every bean is placed in the root scope. The same qualifier goes into both the definition
        // and its index key, which is what lets a lookup from the root scope find it.
        Qualifier rootScope = ScopeRegistry.Companion.getRootScopeQualifier();
        // No secondary types are declared and only the primary-type key is saved. Each bean
        // therefore resolves only by its exact registered class, not by a supertype or interface
        // it implements.
        EmptyList secondaryTypes = EmptyList.INSTANCE;

        // Arguments are scope, primary type, qualifier (null here, so the bean is unqualified),
        // the definition to run, kind and secondary types. ClientIdentityProvider is the
        // definition that yields the CurlInterceptor.
        BeanDefinition bean1 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(CurlInterceptor.class), null, clientIdentity, kind, secondaryTypes);
        // The factory holds at most one instance, made on the first get and returned on later
        // ones. saveMapping stores it under the index key with override disallowed, so a second
        // registration of the same key in this module is rejected instead of replacing the first.
        SingleInstanceFactory factory1 = new SingleInstanceFactory<>(bean1); module.saveMapping(BeanDefinitionKt.indexKey(bean1.getPrimaryType(), null, rootScope), factory1, false);
        // AppModule builds this module with createdAtStart false, so in this app the check fails
        // and the interceptor is built lazily on first request. If it were true, the factory would
        // be queued for creation when Koin starts.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory1);
        }

        DeviceTokenDefinition deviceTokenDefinition = DeviceTokenDefinition.INSTANCE;
        // Same unqualified singleton pattern: DeviceTokenDefinition yields the
        // ResponseCheckInterceptor, and the null qualifier means callers fetch it by class with no
        // name.
        BeanDefinition bean2 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ResponseCheckInterceptor.class), null, deviceTokenDefinition, kind, secondaryTypes);
        SingleInstanceFactory factory2 = new SingleInstanceFactory<>(bean2); module.saveMapping(BeanDefinitionKt.indexKey(bean2.getPrimaryType(), null, rootScope), factory2, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory2);
        }

        AppInfoDefinition appInfo = AppInfoDefinition.instance;
        // RequestHeadersInterceptor comes from the object in AppInfoDefinition.instance. Its key
        // carries no qualifier, like the two interceptors above.
        BeanDefinition bean3 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RequestHeadersInterceptor.class), null, appInfo, kind, secondaryTypes);
        SingleInstanceFactory factory3 = new SingleInstanceFactory<>(bean3); module.saveMapping(BeanDefinitionKt.indexKey(bean3.getPrimaryType(), null, rootScope), factory3, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory3);
        }

        LoginCredentialsDefinition loginCredentials = LoginCredentialsDefinition.instance;
        // RenewSessionInterceptor, from LoginCredentialsDefinition, is the last unqualified
        // interceptor. These four keys differ only by class, so each interceptor type can be
        // registered just once here.
        BeanDefinition bean4 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RenewSessionInterceptor.class), null, loginCredentials, kind, secondaryTypes);
        SingleInstanceFactory factory4 = new SingleInstanceFactory<>(bean4); module.saveMapping(BeanDefinitionKt.indexKey(bean4.getPrimaryType(), null, rootScope), factory4, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory4);
        }

        // Six OkHttpClient beans start here and share one type, so the named qualifier is the only
        // part of the key that keeps them apart. A caller must ask for OkHttpClient with exactly
        // the same name, and a lookup with no name matches none of them.
        Qualifier q1 = QualifierKt.named("GoogleApis");
        HttpClientProvider httpClientProvider = HttpClientProvider.INSTANCE;
        BeanDefinition bean5 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(OkHttpClient.class), q1, httpClientProvider, kind, secondaryTypes);
        // Unlike the interceptors, the qualifier goes into indexKey too. The bean and its key must
        // carry the same q1, or the stored factory would sit under a key that no named lookup
        // produces.
        SingleInstanceFactory factory5 = new SingleInstanceFactory<>(bean5); module.saveMapping(BeanDefinitionKt.indexKey(bean5.getPrimaryType(), q1, rootScope), factory5, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory5);
        }

        // String qualifiers compare by their exact value, so Mw and MwProvider below are two
        // unrelated keys even though one name starts with the other.
        Qualifier q2 = QualifierKt.named("Mw");
        ServiceRegistryProvider serviceRegistryProvider = ServiceRegistryProvider.INSTANCE;
        BeanDefinition bean6 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(OkHttpClient.class), q2, serviceRegistryProvider, kind, secondaryTypes);
        SingleInstanceFactory factory6 = new SingleInstanceFactory<>(bean6); module.saveMapping(BeanDefinitionKt.indexKey(bean6.getPrimaryType(), q2, rootScope), factory6, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory6);
        }

        Qualifier q3 = QualifierKt.named("MwProvider");
        ServiceRegistryProviderLite serviceRegistryProviderLite = ServiceRegistryProviderLite.INSTANCE;
        BeanDefinition bean7 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(OkHttpClient.class), q3, serviceRegistryProviderLite, kind, secondaryTypes);
        SingleInstanceFactory factory7 = new SingleInstanceFactory<>(bean7); module.saveMapping(BeanDefinitionKt.indexKey(bean7.getPrimaryType(), q3, rootScope), factory7, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory7);
        }

        // Provider is a fourth distinct name. HttpClientProvider2 supplies this client, separate
        // from the HttpClientProvider behind GoogleApis.
        Qualifier q4 = QualifierKt.named("Provider");
        HttpClientProvider2 httpClientProvider2 = HttpClientProvider2.INSTANCE;
        BeanDefinition bean8 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(OkHttpClient.class), q4, httpClientProvider2, kind, secondaryTypes);
        SingleInstanceFactory factory8 = new SingleInstanceFactory<>(bean8); module.saveMapping(BeanDefinitionKt.indexKey(bean8.getPrimaryType(), q4, rootScope), factory8, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory8);
        }

        // The Sms client comes from AuthenticatedHttpClientProvider. It shares its name with the
        // Sms Retrofit further down, but the two keys stay distinct because keys also include the
        // type.
        Qualifier q5 = QualifierKt.named("Sms");
        AuthenticatedHttpClientProvider authenticatedHttpClient = AuthenticatedHttpClientProvider.INSTANCE;
        BeanDefinition bean9 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(OkHttpClient.class), q5, authenticatedHttpClient, kind, secondaryTypes);
        SingleInstanceFactory factory9 = new SingleInstanceFactory<>(bean9); module.saveMapping(BeanDefinitionKt.indexKey(bean9.getPrimaryType(), q5, rootScope), factory9, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory9);
        }

        // WidevineProxy is the sixth and last OkHttpClient name; HttpClientSingle supplies it.
        Qualifier q6 = QualifierKt.named("WidevineProxy");
        HttpClientSingle httpClientSingle = HttpClientSingle.INSTANCE;
        BeanDefinition bean10 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(OkHttpClient.class), q6, httpClientSingle, kind, secondaryTypes);
        SingleInstanceFactory factory10 = new SingleInstanceFactory<>(bean10); module.saveMapping(BeanDefinitionKt.indexKey(bean10.getPrimaryType(), q6, rootScope), factory10, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory10);
        }

        // Six Retrofit singletons follow, keyed like the clients by type and name. FacebookApis is
        // the first, built by RetrofitClientSingle.
        Qualifier q7 = QualifierKt.named("FacebookApis");
        RetrofitClientSingle retrofitClientSingle = RetrofitClientSingle.INSTANCE;
        BeanDefinition bean11 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(Retrofit.class), q7, retrofitClientSingle, kind, secondaryTypes);
        SingleInstanceFactory factory11 = new SingleInstanceFactory<>(bean11); module.saveMapping(BeanDefinitionKt.indexKey(bean11.getPrimaryType(), q7, rootScope), factory11, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory11);
        }

        // Reusing the name GoogleApis, already given to an OkHttpClient, is allowed. The key
        // combines class, qualifier value and scope, so Retrofit plus GoogleApis and OkHttpClient
        // plus GoogleApis form two keys and never collide.
        Qualifier q8 = QualifierKt.named("GoogleApis");
        GoogleOAuthRetrofitFactory googleOAuthRetrofitFactory = GoogleOAuthRetrofitFactory.INSTANCE;
        BeanDefinition bean12 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(Retrofit.class), q8, googleOAuthRetrofitFactory, kind, secondaryTypes);
        SingleInstanceFactory factory12 = new SingleInstanceFactory<>(bean12); module.saveMapping(BeanDefinitionKt.indexKey(bean12.getPrimaryType(), q8, rootScope), factory12, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory12);
        }

        // The Mw Retrofit from MwApiRetrofitFactory mirrors the Mw client's name; a caller wanting
        // this one must give both the Retrofit type and Mw.
        Qualifier q9 = QualifierKt.named("Mw");
        MwApiRetrofitFactory mwApiRetrofitFactory = MwApiRetrofitFactory.INSTANCE;
        BeanDefinition bean13 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(Retrofit.class), q9, mwApiRetrofitFactory, kind, secondaryTypes);
        SingleInstanceFactory factory13 = new SingleInstanceFactory<>(bean13); module.saveMapping(BeanDefinitionKt.indexKey(bean13.getPrimaryType(), q9, rootScope), factory13, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory13);
        }

        // The MwProvider Retrofit, from MwProviderRetrofitFactory, has a key that differs from the
        // Mw one above by qualifier alone.
        Qualifier q10 = QualifierKt.named("MwProvider");
        MwProviderRetrofitFactory mwProviderRetrofitFactory = MwProviderRetrofitFactory.INSTANCE;
        BeanDefinition bean14 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(Retrofit.class), q10, mwProviderRetrofitFactory, kind, secondaryTypes);
        SingleInstanceFactory factory14 = new SingleInstanceFactory<>(bean14); module.saveMapping(BeanDefinitionKt.indexKey(bean14.getPrimaryType(), q10, rootScope), factory14, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory14);
        }

        // The Provider Retrofit is built by the object in ProviderApiClientDefinition.instance.
        Qualifier q11 = QualifierKt.named("Provider");
        ProviderApiClientDefinition providerApiClientDefinition = ProviderApiClientDefinition.instance;
        BeanDefinition bean15 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(Retrofit.class), q11, providerApiClientDefinition, kind, secondaryTypes);
        SingleInstanceFactory factory15 = new SingleInstanceFactory<>(bean15); module.saveMapping(BeanDefinitionKt.indexKey(bean15.getPrimaryType(), q11, rootScope), factory15, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory15);
        }

        Qualifier q12 = QualifierKt.named("Sms");
        SmsApiClientDefinition smsApiClientDefinition = SmsApiClientDefinition.instance;
        // From here on, each block reads the root scope qualifier afresh instead of reusing
        // rootScope. It is the same root qualifier, so these keys land in the same scope as those
        // above.
        Qualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // The Sms Retrofit comes from SmsApiClientDefinition, completing the six named Retrofit
        // beans.
        BeanDefinition def = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(Retrofit.class), q12, smsApiClientDefinition, kind, secondaryTypes);
        SingleInstanceFactory defFactory = new SingleInstanceFactory<>(def); module.saveMapping(BeanDefinitionKt.indexKey(def.getPrimaryType(), q12, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory);
        }

        Qualifier q13 = QualifierKt.named("WidevineProxy");
        DrmRequestBuilderProvider drmRequestBuilderProvider = DrmRequestBuilderProvider.INSTANCE;
        Qualifier scopeQualifier2 = ScopeRegistry.Companion.getRootScopeQualifier();
        // Registered under Retrofit.Builder rather than Retrofit, so a requester gets a builder
        // still open to configuration. Because it is a singleton, every requester receives the
        // same builder object, and settings one requester adds stay on it for the next.
        BeanDefinition def2 = new BeanDefinition(scopeQualifier2, Reflection.getOrCreateKotlinClass(Retrofit.Builder.class), q13, drmRequestBuilderProvider, kind, secondaryTypes);
        SingleInstanceFactory defFactory2 = new SingleInstanceFactory<>(def2); module.saveMapping(BeanDefinitionKt.indexKey(def2.getPrimaryType(), q13, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory2, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory2);
        }

        Qualifier scopeQualifier3 = ScopeRegistry.Companion.getRootScopeQualifier();
        // The twenty API interfaces below are all unqualified, keyed by class and root scope only.
        // Each class appears once, so none of these keys clash while override is disallowed.
        // FacebookApiProvider yields FacebookAuthApi.
        BeanDefinition def3 = new BeanDefinition(scopeQualifier3, Reflection.getOrCreateKotlinClass(FacebookAuthApi.class), null, FacebookApiProvider.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory3 = new SingleInstanceFactory<>(def3); module.saveMapping(BeanDefinitionKt.indexKey(def3.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory3, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory3);
        }

        Qualifier scopeQualifier4 = ScopeRegistry.Companion.getRootScopeQualifier();
        // GoogleAuthApi comes from GoogleApisServiceProvider and the next SubscribedAppsApi from
        // MwServiceProvider. A caller resolves either by class with no qualifier.
        BeanDefinition def4 = new BeanDefinition(scopeQualifier4, Reflection.getOrCreateKotlinClass(GoogleAuthApi.class), null, GoogleApisServiceProvider.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory4 = new SingleInstanceFactory<>(def4); module.saveMapping(BeanDefinitionKt.indexKey(def4.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory4, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory4);
        }

        Qualifier scopeQualifier5 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition def5 = new BeanDefinition(scopeQualifier5, Reflection.getOrCreateKotlinClass(SubscribedAppsApi.class), null, MwServiceProvider.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory5 = new SingleInstanceFactory<>(def5); module.saveMapping(BeanDefinitionKt.indexKey(def5.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory5, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory5);
        }

        Qualifier scopeQualifier6 = ScopeRegistry.Companion.getRootScopeQualifier();
        // ChannelCategoryApi here, then ChannelApi, CustomerApi, DeviceApi and EdgeApi, come from
        // WbProviderDefinition, ProviderDefinition, SettingsProviderDefinition,
        // PrimaryProviderFactory and SecondaryProviderFactory in that order. Koin calls each
        // definition with the resolving scope only the first time that API is requested.
        BeanDefinition def6 = new BeanDefinition(scopeQualifier6, Reflection.getOrCreateKotlinClass(ChannelCategoryApi.class), null, WbProviderDefinition.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory6 = new SingleInstanceFactory<>(def6); module.saveMapping(BeanDefinitionKt.indexKey(def6.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory6, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory6);
        }

        Qualifier scopeQualifier7 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition def7 = new BeanDefinition(scopeQualifier7, Reflection.getOrCreateKotlinClass(ChannelApi.class), null, ProviderDefinition.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory7 = new SingleInstanceFactory<>(def7); module.saveMapping(BeanDefinitionKt.indexKey(def7.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory7, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory7);
        }

        Qualifier scopeQualifier8 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition def8 = new BeanDefinition(scopeQualifier8, Reflection.getOrCreateKotlinClass(CustomerApi.class), null, SettingsProviderDefinition.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory8 = new SingleInstanceFactory<>(def8); module.saveMapping(BeanDefinitionKt.indexKey(def8.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory8, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory8);
        }

        Qualifier scopeQualifier9 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition def9 = new BeanDefinition(scopeQualifier9, Reflection.getOrCreateKotlinClass(DeviceApi.class), null, PrimaryProviderFactory.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory9 = new SingleInstanceFactory<>(def9); module.saveMapping(BeanDefinitionKt.indexKey(def9.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory9, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory9);
        }

        Qualifier scopeQualifier10 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition def10 = new BeanDefinition(scopeQualifier10, Reflection.getOrCreateKotlinClass(EdgeApi.class), null, SecondaryProviderFactory.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory10 = new SingleInstanceFactory<>(def10); module.saveMapping(BeanDefinitionKt.indexKey(def10.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory10, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory10);
        }

        Qualifier scopeQualifier11 = ScopeRegistry.Companion.getRootScopeQualifier();
        // EpgApi here, then LoggerApi, MessagingApi and ProfileApi, come from PlaybackConfigDef,
        // DeviceInfoDef, SettingsDef and ConfigDef in that order. The key is taken from the class
        // passed to getOrCreateKotlinClass, not from the definition object that builds the
        // instance.
        BeanDefinition def11 = new BeanDefinition(scopeQualifier11, Reflection.getOrCreateKotlinClass(EpgApi.class), null, PlaybackConfigDef.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory11 = new SingleInstanceFactory<>(def11); module.saveMapping(BeanDefinitionKt.indexKey(def11.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory11, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory11);
        }

        Qualifier scopeQualifier12 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition def12 = new BeanDefinition(scopeQualifier12, Reflection.getOrCreateKotlinClass(LoggerApi.class), null, DeviceInfoDef.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory12 = new SingleInstanceFactory<>(def12); module.saveMapping(BeanDefinitionKt.indexKey(def12.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory12, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory12);
        }

        Qualifier scopeQualifier13 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition def13 = new BeanDefinition(scopeQualifier13, Reflection.getOrCreateKotlinClass(MessagingApi.class), null, SettingsDef.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory13 = new SingleInstanceFactory<>(def13); module.saveMapping(BeanDefinitionKt.indexKey(def13.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory13, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory13);
        }

        Qualifier scopeQualifier14 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition def14 = new BeanDefinition(scopeQualifier14, Reflection.getOrCreateKotlinClass(ProfileApi.class), null, ConfigDef.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory14 = new SingleInstanceFactory<>(def14); module.saveMapping(BeanDefinitionKt.indexKey(def14.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory14, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory14);
        }

        Qualifier scopeQualifier15 = ScopeRegistry.Companion.getRootScopeQualifier();
        // This is the EpgRatingApi that ProviderFactory fetches with no qualifier and no
        // parameters. The null qualifier here is what makes that lookup match: both sides build
        // the key from EpgRatingApi, an empty qualifier and the root scope.
        BeanDefinition def15 = new BeanDefinition(scopeQualifier15, Reflection.getOrCreateKotlinClass(EpgRatingApi.class), null, RemoteServiceDefinition.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory15 = new SingleInstanceFactory<>(def15); module.saveMapping(BeanDefinitionKt.indexKey(def15.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory15, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory15);
        }

        Qualifier scopeQualifier16 = ScopeRegistry.Companion.getRootScopeQualifier();
        // RecommendationApi here, then RecordingApi, VendorApi and VodApi, come from
        // ConfigServiceDefinition, ServiceProviderSingle, SubscriptionServiceSingle and
        // ContentServiceSingle.
        BeanDefinition def16 = new BeanDefinition(scopeQualifier16, Reflection.getOrCreateKotlinClass(RecommendationApi.class), null, ConfigServiceDefinition.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory16 = new SingleInstanceFactory<>(def16); module.saveMapping(BeanDefinitionKt.indexKey(def16.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory16, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory16);
        }

        Qualifier scopeQualifier17 = ScopeRegistry.Companion.getRootScopeQualifier();
        // If a definition throws, that get fails and the single factory caches nothing, so the
        // next get runs the definition again.
        BeanDefinition def17 = new BeanDefinition(scopeQualifier17, Reflection.getOrCreateKotlinClass(RecordingApi.class), null, ServiceProviderSingle.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory17 = new SingleInstanceFactory<>(def17); module.saveMapping(BeanDefinitionKt.indexKey(def17.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory17, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory17);
        }

        Qualifier scopeQualifier18 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition def18 = new BeanDefinition(scopeQualifier18, Reflection.getOrCreateKotlinClass(VendorApi.class), null, SubscriptionServiceSingle.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory18 = new SingleInstanceFactory<>(def18); module.saveMapping(BeanDefinitionKt.indexKey(def18.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory18, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory18);
        }

        Qualifier scopeQualifier19 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition def19 = new BeanDefinition(scopeQualifier19, Reflection.getOrCreateKotlinClass(VodApi.class), null, ContentServiceSingle.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory19 = new SingleInstanceFactory<>(def19); module.saveMapping(BeanDefinitionKt.indexKey(def19.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory19, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory19);
        }

        Qualifier scopeQualifier20 = ScopeRegistry.Companion.getRootScopeQualifier();
        // ProviderApi is keyed by its own class, so it has no tie to the Provider-named
        // OkHttpClient or Retrofit, which are looked up by name. It comes from
        // MwProviderApiFactory, and AppConfigApi below from ProviderApiFactory.
        BeanDefinition def20 = new BeanDefinition(scopeQualifier20, Reflection.getOrCreateKotlinClass(ProviderApi.class), null, MwProviderApiFactory.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory20 = new SingleInstanceFactory<>(def20); module.saveMapping(BeanDefinitionKt.indexKey(def20.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory20, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory20);
        }

        Qualifier scopeQualifier21 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition def21 = new BeanDefinition(scopeQualifier21, Reflection.getOrCreateKotlinClass(AppConfigApi.class), null, ProviderApiFactory.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory21 = new SingleInstanceFactory<>(def21); module.saveMapping(BeanDefinitionKt.indexKey(def21.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory21, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory21);
        }

        Qualifier scopeQualifier22 = ScopeRegistry.Companion.getRootScopeQualifier();
        // LoginApi, from SmsApiFactory, is the last of the 37 registrations.
        BeanDefinition def22 = new BeanDefinition(scopeQualifier22, Reflection.getOrCreateKotlinClass(LoginApi.class), null, SmsApiFactory.INSTANCE, kind, secondaryTypes);
        SingleInstanceFactory defFactory22 = new SingleInstanceFactory<>(def22); module.saveMapping(BeanDefinitionKt.indexKey(def22.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), defFactory22, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(defFactory22);
        }

        // The registrations are side effects on the module; Unit only satisfies the Function1
        // return type.
        return Unit.INSTANCE;
    }
}
