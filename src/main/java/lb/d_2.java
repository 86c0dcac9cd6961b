package lb;

/**
 * Action that does nothing; the shared instance b stands for an empty callback.
 */
public final class d_2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public static final d_2 b = new d_2();

   public d_2() {
      super(0);
   }

   @Override
   public Object e() {
      return kotlin.Unit.INSTANCE;
   }
}
