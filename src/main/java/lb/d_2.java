/*
 * Shared no-op function whose e just returns sc.i_2.a.
 */
package lb;

public final class d_2 extends fd.i_2 implements ed.a_2 {
   public static final d_2 b = new d_2();

   public d_2() {
      super(0);
   }

   @Override
   public Object e() {
      return sc.i_2.a;
   }
}
