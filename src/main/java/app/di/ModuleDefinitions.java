package app.di;

import androidx.appcompat.widget.DefinitionRegistrarKt;
import app.auth.RenewSessionInterceptor;
import app.curl.CurlInterceptor;
import app.navigation.DeviceUtils;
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
import app.retrofit.Retrofit;
import collections.EmptyLists;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import errors.ErrorMessages;
import kotlin.jvm.functions.Function1;
import org.koin.core.instance.InstanceFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import org.koin.core.module.Module;
import net.ServiceType;
import org.koin.core.qualifier.Qualifier;
import registry.DefinitionRegistrar;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import scopes.Qualifiers;
import services.AppInfoService;
import services.DeviceTokenService;

/**
 * Registers every root-scope singleton for the network layer: interceptors, HTTP clients, Retrofit
 * instances and API services, each keyed by type and optional name.
 */
public final class ModuleDefinitions extends Lambda implements Function1 {
    public static final ModuleDefinitions INSTANCE = new ModuleDefinitions();

    public ModuleDefinitions() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The receiver is the module under construction, and every definition below is declared
        // into it.
        Module module = (Module) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");

        // These values are shared by every registration, so each one is a root-scoped singleton
        // with no secondary bound types.
        ClientIdentityProvider clientIdentity = ClientIdentityProvider.instance;
        Kind kind = Kind.Singleton;
        Qualifier rootScope = Qualifiers.ROOT;
        EmptyLists secondaryTypes = EmptyLists.EMPTY;

        // Each block follows the same three steps: build the definition, declare it under a key
        // from type, qualifier and scope, then queue its factory for eager creation only when the
        // module asks for it.
        BeanDefinition bean1 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(CurlInterceptor.class), null, clientIdentity, kind, secondaryTypes);
        // The key combines type, qualifier and scope, so two definitions clash only when all three
        // match. The false flag means an existing key is not overridden.
        InstanceFactory factory1 = DefinitionRegistrar.declare(bean1, module, ErrorMessages.indexKey(bean1.type, null, rootScope), false);
        // Because AppModule builds this module with createdAtStart false, this branch is skipped
        // there and the singleton is created on first request.
        if (module.createdAtStart) {
            module.eagerInstances.add(factory1);
        }

        DeviceTokenDefinition deviceTokenDefinition = DeviceTokenDefinition.INSTANCE;
        BeanDefinition bean2 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(DeviceTokenService.class), null, deviceTokenDefinition, kind, secondaryTypes);
        InstanceFactory factory2 = DefinitionRegistrar.declare(bean2, module, ErrorMessages.indexKey(bean2.type, null, rootScope), false);
        if (module.createdAtStart) {
            module.eagerInstances.add(factory2);
        }

        AppInfoDefinition appInfo = AppInfoDefinition.instance;
        BeanDefinition bean3 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(AppInfoService.class), null, appInfo, kind, secondaryTypes);
        InstanceFactory factory3 = DefinitionRegistrar.declare(bean3, module, ErrorMessages.indexKey(bean3.type, null, rootScope), false);
        if (module.createdAtStart) {
            module.eagerInstances.add(factory3);
        }

        LoginCredentialsDefinition loginCredentials = LoginCredentialsDefinition.instance;
        BeanDefinition bean4 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RenewSessionInterceptor.class), null, loginCredentials, kind, secondaryTypes);
        InstanceFactory factory4 = DefinitionRegistrar.declare(bean4, module, ErrorMessages.indexKey(bean4.type, null, rootScope), false);
        if (module.createdAtStart) {
            module.eagerInstances.add(factory4);
        }

        // From here ServiceType is registered several times, so the name is the only thing that
        // keeps the keys apart. An unqualified lookup of ServiceType matches none of them.
        Qualifier q1 = DeviceUtils.named("GoogleApis");
        HttpClientProvider httpClientProvider = HttpClientProvider.INSTANCE;
        // "GoogleApis" here is a different key from the Retrofit "GoogleApis" below, because the
        // type is part of the key.
        BeanDefinition bean5 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ServiceType.class), q1, httpClientProvider, kind, secondaryTypes);
        InstanceFactory factory5 = DefinitionRegistrar.declare(bean5, module, ErrorMessages.indexKey(bean5.type, q1, rootScope), false);
        if (module.createdAtStart) {
            module.eagerInstances.add(factory5);
        }

        // "Mw" and "MwProvider" are separate names, so they give separate keys and separate client
        // singletons.
        Qualifier q2 = DeviceUtils.named("Mw");
        ServiceRegistryProvider serviceRegistryProvider = ServiceRegistryProvider.INSTANCE;
        BeanDefinition bean6 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ServiceType.class), q2, serviceRegistryProvider, kind, secondaryTypes);
        InstanceFactory factory6 = DefinitionRegistrar.declare(bean6, module, ErrorMessages.indexKey(bean6.type, q2, rootScope), false);
        if (module.createdAtStart) {
            module.eagerInstances.add(factory6);
        }

        Qualifier q3 = DeviceUtils.named("MwProvider");
        ServiceRegistryProviderLite serviceRegistryProviderLite = ServiceRegistryProviderLite.INSTANCE;
        BeanDefinition bean7 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ServiceType.class), q3, serviceRegistryProviderLite, kind, secondaryTypes);
        InstanceFactory factory7 = DefinitionRegistrar.declare(bean7, module, ErrorMessages.indexKey(bean7.type, q3, rootScope), false);
        if (module.createdAtStart) {
            module.eagerInstances.add(factory7);
        }

        // "Provider" and "Sms" each get a ServiceType entry here and a Retrofit entry later under
        // the same name.
        Qualifier q4 = DeviceUtils.named("Provider");
        HttpClientProvider2 httpClientProvider2 = HttpClientProvider2.instance;
        BeanDefinition bean8 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ServiceType.class), q4, httpClientProvider2, kind, secondaryTypes);
        InstanceFactory factory8 = DefinitionRegistrar.declare(bean8, module, ErrorMessages.indexKey(bean8.type, q4, rootScope), false);
        if (module.createdAtStart) {
            module.eagerInstances.add(factory8);
        }

        Qualifier q5 = DeviceUtils.named("Sms");
        AuthenticatedHttpClientProvider authenticatedHttpClient = AuthenticatedHttpClientProvider.instance;
        BeanDefinition bean9 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ServiceType.class), q5, authenticatedHttpClient, kind, secondaryTypes);
        InstanceFactory factory9 = DefinitionRegistrar.declare(bean9, module, ErrorMessages.indexKey(bean9.type, q5, rootScope), false);
        if (module.createdAtStart) {
            module.eagerInstances.add(factory9);
        }

        // "WidevineProxy" is used three times in this module: here for ServiceType, and again for
        // Retrofit.Provider. Each one is distinct because the types differ.
        Qualifier q6 = DeviceUtils.named("WidevineProxy");
        HttpClientSingle httpClientSingle = HttpClientSingle.INSTANCE;
        BeanDefinition bean10 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ServiceType.class), q6, httpClientSingle, kind, secondaryTypes);
        InstanceFactory factory10 = DefinitionRegistrar.declare(bean10, module, ErrorMessages.indexKey(bean10.type, q6, rootScope), false);
        if (module.createdAtStart) {
            module.eagerInstances.add(factory10);
        }

        // Retrofit instances are also told apart only by name. Renaming one means every lookup
        // that uses the old name must change with it.
        Qualifier q7 = DeviceUtils.named("FacebookApis");
        RetrofitClientSingle retrofitClientSingle = RetrofitClientSingle.INSTANCE;
        BeanDefinition bean11 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(Retrofit.class), q7, retrofitClientSingle, kind, secondaryTypes);
        InstanceFactory factory11 = DefinitionRegistrar.declare(bean11, module, ErrorMessages.indexKey(bean11.type, q7, rootScope), false);
        if (module.createdAtStart) {
            module.eagerInstances.add(factory11);
        }

        Qualifier q8 = DeviceUtils.named("GoogleApis");
        GoogleOAuthRetrofitFactory googleOAuthRetrofitFactory = GoogleOAuthRetrofitFactory.INSTANCE;
        BeanDefinition bean12 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(Retrofit.class), q8, googleOAuthRetrofitFactory, kind, secondaryTypes);
        InstanceFactory factory12 = DefinitionRegistrar.declare(bean12, module, ErrorMessages.indexKey(bean12.type, q8, rootScope), false);
        if (module.createdAtStart) {
            module.eagerInstances.add(factory12);
        }

        Qualifier q9 = DeviceUtils.named("Mw");
        MwApiRetrofitFactory mwApiRetrofitFactory = MwApiRetrofitFactory.INSTANCE;
        BeanDefinition bean13 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(Retrofit.class), q9, mwApiRetrofitFactory, kind, secondaryTypes);
        InstanceFactory factory13 = DefinitionRegistrar.declare(bean13, module, ErrorMessages.indexKey(bean13.type, q9, rootScope), false);
        if (module.createdAtStart) {
            module.eagerInstances.add(factory13);
        }

        Qualifier q10 = DeviceUtils.named("MwProvider");
        MwProviderRetrofitFactory mwProviderRetrofitFactory = MwProviderRetrofitFactory.INSTANCE;
        BeanDefinition bean14 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(Retrofit.class), q10, mwProviderRetrofitFactory, kind, secondaryTypes);
        InstanceFactory factory14 = DefinitionRegistrar.declare(bean14, module, ErrorMessages.indexKey(bean14.type, q10, rootScope), false);
        if (module.createdAtStart) {
            // This uses accessor methods instead of field access but reads the same eager list, so
            // the behaviour is identical to the blocks above.
            module.getEagerInstances().add(factory14);
        }

        Qualifier q11 = DeviceUtils.named("Provider");
        ProviderApiClientDefinition providerApiClientDefinition = ProviderApiClientDefinition.instance;
        BeanDefinition bean15 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(Retrofit.class), q11, providerApiClientDefinition, kind, secondaryTypes);
        InstanceFactory factory15 = DefinitionRegistrar.declare(bean15, module, ErrorMessages.indexKey(bean15.type, q11, rootScope), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory15);
        }

        Qualifier q12 = DeviceUtils.named("Sms");
        SmsApiClientDefinition smsApiClientDefinition = SmsApiClientDefinition.instance;
        // From here, blocks use a different registration path and fetch the root scope qualifier
        // again rather than reusing rootScope. The key still has to use the same scope as the
        // definition, or lookups will miss it.
        Qualifier scopeQualifier = Qualifiers.rootScope();
        BeanDefinition def = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(Retrofit.class), q12, smsApiClientDefinition, kind, secondaryTypes);
        // This uses the same key rule as declare, built from the primary type, name and scope,
        // with override false. The trailing 4 is passed unchanged.
        InstanceFactory defFactory = DefinitionRegistrarKt.registerDefinition(def, module, ErrorMessages.indexKey(def.primaryType(), q12, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory);
        }

        Qualifier q13 = DeviceUtils.named("WidevineProxy");
        DrmRequestBuilderProvider drmRequestBuilderProvider = DrmRequestBuilderProvider.INSTANCE;
        Qualifier scopeQualifier2 = Qualifiers.rootScope();
        // The nested Retrofit.Provider type differs from Retrofit, so sharing the "WidevineProxy"
        // name does not clash with the ServiceType entry.
        BeanDefinition def2 = new BeanDefinition(scopeQualifier2, Reflection.getOrCreateKotlinClass(Retrofit.Provider.class), q13, drmRequestBuilderProvider, kind, secondaryTypes);
        InstanceFactory defFactory2 = DefinitionRegistrarKt.registerDefinition(def2, module, ErrorMessages.indexKey(def2.primaryType(), q13, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory2);
        }

        // From here, each API interface is registered once with no name, so it can be looked up by
        // type alone. A second unnamed definition of the same API would clash.
        Qualifier scopeQualifier3 = Qualifiers.rootScope();
        BeanDefinition def3 = new BeanDefinition(scopeQualifier3, Reflection.getOrCreateKotlinClass(FacebookAuthApi.class), null, FacebookApiProvider.INSTANCE, kind, secondaryTypes);
        InstanceFactory defFactory3 = DefinitionRegistrarKt.registerDefinition(def3, module, ErrorMessages.indexKey(def3.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory3);
        }

        Qualifier scopeQualifier4 = Qualifiers.rootScope();
        BeanDefinition def4 = new BeanDefinition(scopeQualifier4, Reflection.getOrCreateKotlinClass(GoogleAuthApi.class), null, GoogleApisServiceProvider.instance, kind, secondaryTypes);
        InstanceFactory defFactory4 = DefinitionRegistrarKt.registerDefinition(def4, module, ErrorMessages.indexKey(def4.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory4);
        }

        Qualifier scopeQualifier5 = Qualifiers.rootScope();
        BeanDefinition def5 = new BeanDefinition(scopeQualifier5, Reflection.getOrCreateKotlinClass(SubscribedAppsApi.class), null, MwServiceProvider.instance, kind, secondaryTypes);
        InstanceFactory defFactory5 = DefinitionRegistrarKt.registerDefinition(def5, module, ErrorMessages.indexKey(def5.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory5);
        }

        Qualifier scopeQualifier6 = Qualifiers.rootScope();
        BeanDefinition def6 = new BeanDefinition(scopeQualifier6, Reflection.getOrCreateKotlinClass(ChannelCategoryApi.class), null, ChannelCategoryApiDefinition.INSTANCE, kind, secondaryTypes);
        InstanceFactory defFactory6 = DefinitionRegistrarKt.registerDefinition(def6, module, ErrorMessages.indexKey(def6.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory6);
        }

        Qualifier scopeQualifier7 = Qualifiers.rootScope();
        BeanDefinition def7 = new BeanDefinition(scopeQualifier7, Reflection.getOrCreateKotlinClass(ChannelApi.class), null, ProviderDefinition.INSTANCE, kind, secondaryTypes);
        InstanceFactory defFactory7 = DefinitionRegistrarKt.registerDefinition(def7, module, ErrorMessages.indexKey(def7.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory7);
        }

        Qualifier scopeQualifier8 = Qualifiers.rootScope();
        BeanDefinition def8 = new BeanDefinition(scopeQualifier8, Reflection.getOrCreateKotlinClass(CustomerApi.class), null, SettingsProviderDefinition.INSTANCE, kind, secondaryTypes);
        InstanceFactory defFactory8 = DefinitionRegistrarKt.registerDefinition(def8, module, ErrorMessages.indexKey(def8.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory8);
        }

        Qualifier scopeQualifier9 = Qualifiers.rootScope();
        BeanDefinition def9 = new BeanDefinition(scopeQualifier9, Reflection.getOrCreateKotlinClass(DeviceApi.class), null, PrimaryProviderFactory.INSTANCE, kind, secondaryTypes);
        InstanceFactory defFactory9 = DefinitionRegistrarKt.registerDefinition(def9, module, ErrorMessages.indexKey(def9.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory9);
        }

        Qualifier scopeQualifier10 = Qualifiers.rootScope();
        BeanDefinition def10 = new BeanDefinition(scopeQualifier10, Reflection.getOrCreateKotlinClass(EdgeApi.class), null, SecondaryProviderFactory.INSTANCE, kind, secondaryTypes);
        InstanceFactory defFactory10 = DefinitionRegistrarKt.registerDefinition(def10, module, ErrorMessages.indexKey(def10.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory10);
        }

        Qualifier scopeQualifier11 = Qualifiers.rootScope();
        BeanDefinition def11 = new BeanDefinition(scopeQualifier11, Reflection.getOrCreateKotlinClass(EpgApi.class), null, PlaybackConfigDef.INSTANCE, kind, secondaryTypes);
        InstanceFactory defFactory11 = DefinitionRegistrarKt.registerDefinition(def11, module, ErrorMessages.indexKey(def11.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory11);
        }

        Qualifier scopeQualifier12 = Qualifiers.rootScope();
        BeanDefinition def12 = new BeanDefinition(scopeQualifier12, Reflection.getOrCreateKotlinClass(LoggerApi.class), null, DeviceInfoDef.INSTANCE, kind, secondaryTypes);
        InstanceFactory defFactory12 = DefinitionRegistrarKt.registerDefinition(def12, module, ErrorMessages.indexKey(def12.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory12);
        }

        Qualifier scopeQualifier13 = Qualifiers.rootScope();
        BeanDefinition def13 = new BeanDefinition(scopeQualifier13, Reflection.getOrCreateKotlinClass(MessagingApi.class), null, SettingsDef.INSTANCE, kind, secondaryTypes);
        InstanceFactory defFactory13 = DefinitionRegistrarKt.registerDefinition(def13, module, ErrorMessages.indexKey(def13.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory13);
        }

        Qualifier scopeQualifier14 = Qualifiers.rootScope();
        BeanDefinition def14 = new BeanDefinition(scopeQualifier14, Reflection.getOrCreateKotlinClass(ProfileApi.class), null, ConfigDef.INSTANCE, kind, secondaryTypes);
        InstanceFactory defFactory14 = DefinitionRegistrarKt.registerDefinition(def14, module, ErrorMessages.indexKey(def14.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory14);
        }

        Qualifier scopeQualifier15 = Qualifiers.rootScope();
        BeanDefinition def15 = new BeanDefinition(scopeQualifier15, Reflection.getOrCreateKotlinClass(EpgRatingApi.class), null, RemoteServiceDefinition.INSTANCE, kind, secondaryTypes);
        InstanceFactory defFactory15 = DefinitionRegistrarKt.registerDefinition(def15, module, ErrorMessages.indexKey(def15.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory15);
        }

        Qualifier scopeQualifier16 = Qualifiers.rootScope();
        BeanDefinition def16 = new BeanDefinition(scopeQualifier16, Reflection.getOrCreateKotlinClass(RecommendationApi.class), null, ConfigServiceDefinition.INSTANCE, kind, secondaryTypes);
        InstanceFactory defFactory16 = DefinitionRegistrarKt.registerDefinition(def16, module, ErrorMessages.indexKey(def16.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory16);
        }

        Qualifier scopeQualifier17 = Qualifiers.rootScope();
        BeanDefinition def17 = new BeanDefinition(scopeQualifier17, Reflection.getOrCreateKotlinClass(RecordingApi.class), null, ServiceProviderSingle.INSTANCE, kind, secondaryTypes);
        InstanceFactory defFactory17 = DefinitionRegistrarKt.registerDefinition(def17, module, ErrorMessages.indexKey(def17.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory17);
        }

        Qualifier scopeQualifier18 = Qualifiers.rootScope();
        BeanDefinition def18 = new BeanDefinition(scopeQualifier18, Reflection.getOrCreateKotlinClass(VendorApi.class), null, SubscriptionServiceSingle.INSTANCE, kind, secondaryTypes);
        InstanceFactory defFactory18 = DefinitionRegistrarKt.registerDefinition(def18, module, ErrorMessages.indexKey(def18.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory18);
        }

        Qualifier scopeQualifier19 = Qualifiers.rootScope();
        BeanDefinition def19 = new BeanDefinition(scopeQualifier19, Reflection.getOrCreateKotlinClass(VodApi.class), null, ContentServiceSingle.INSTANCE, kind, secondaryTypes);
        InstanceFactory defFactory19 = DefinitionRegistrarKt.registerDefinition(def19, module, ErrorMessages.indexKey(def19.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory19);
        }

        Qualifier scopeQualifier20 = Qualifiers.rootScope();
        BeanDefinition def20 = new BeanDefinition(scopeQualifier20, Reflection.getOrCreateKotlinClass(ProviderApi.class), null, MwProviderApiFactory.INSTANCE, kind, secondaryTypes);
        InstanceFactory defFactory20 = DefinitionRegistrarKt.registerDefinition(def20, module, ErrorMessages.indexKey(def20.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory20);
        }

        Qualifier scopeQualifier21 = Qualifiers.rootScope();
        BeanDefinition def21 = new BeanDefinition(scopeQualifier21, Reflection.getOrCreateKotlinClass(AppConfigApi.class), null, ProviderApiFactory.INSTANCE, kind, secondaryTypes);
        InstanceFactory defFactory21 = DefinitionRegistrarKt.registerDefinition(def21, module, ErrorMessages.indexKey(def21.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory21);
        }

        Qualifier scopeQualifier22 = Qualifiers.rootScope();
        BeanDefinition def22 = new BeanDefinition(scopeQualifier22, Reflection.getOrCreateKotlinClass(LoginApi.class), null, SmsApiFactory.INSTANCE, kind, secondaryTypes);
        InstanceFactory defFactory22 = DefinitionRegistrarKt.registerDefinition(def22, module, ErrorMessages.indexKey(def22.primaryType(), null, Qualifiers.rootScope()), false, 4);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(defFactory22);
        }

        // The registration lambda returns nothing useful; it only changes the module.
        return Unit.INSTANCE;
    }
}
