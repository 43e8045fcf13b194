/*
 * Assembles a full set of field objects from an optional base object c and a subclass hook S. T()
 * copies the base's fields that pass a check into a scratch a_3 holder and lets S overwrite any
 * slot. It then fills every slot still null with a default from b_2 or iz.t_2.p. All assembled
 * fields are transient, so T() runs both in the constructor and after deserialization. W records
 * which groups of fields are the base's own objects, and m and n use it to hand their work to the
 * base.
 */
package gz;

import java.io.IOException;
import java.io.ObjectInputStream;

public abstract class a_2 extends b_2 {

    private static final long serialVersionUID = -6728465968995518215L;
    /**
     * Constructor argument kept as a normal serialized field, unlike the assembled fields below.
     */
    public final Object d;
    /**
     * Optional base; when null, every slot comes from S or from the defaults, and W stays 0.
     */
    public final ez.a_2 c;

    /**
     * Never read from the stream; T() rebuilds all of these on construction and in readObject.
     */
    public transient ez.i_2 e, f, g, i, j, o, p, u, v, w, x, y;
    public transient ez.c_2 z, A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V;
    /**
     * Bit flags set at the end of T(). Bit 1 means r, y, D and w are the base's objects, bit 2
     * means v is, and bit 4 means O, A and e are.
     */
    public transient int W;

    /**
     * d and c must be assigned before T(), which reads c. T() calls the abstract S here, before
     * any subclass field initializer or constructor body runs, so S can rely on d and c but not on
     * subclass fields.
     */
    public a_2(Object param, ez.a_2 assembler) {
        this.d = param;
        this.c = assembler;
        T();
    }

    /**
     * defaultReadObject restores d and c first; T() then rebuilds the transient fields and W from
     * them, which would otherwise all be null or zero.
     */
    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        T();
    }

    /**
     * Each getter returns one assembled field. The getter letter does not match the field letter,
     * for example A() returns Q, and each pairing must match the slot T() stores into that field.
     */
    public final ez.c_2 A(){ return this.Q;}
    public final ez.i_2 B(){ return this.v;}
    public final ez.c_2 C(){ return this.C;}
    public final ez.c_2 D(){ return this.B;}
    public final ez.i_2 E(){ return this.f;}
    public final ez.c_2 H(){ return this.N;}
    public final ez.i_2 I(){ return this.p;}
    public final ez.c_2 J(){ return this.O;}
    public final ez.c_2 K(){ return this.P;}
    public final ez.i_2 L(){ return this.u;}
    public final ez.c_2 O(){ return this.R;}
    public final ez.c_2 P(){ return this.T;}
    public final ez.c_2 Q(){ return this.S;}
    public final ez.i_2 R(){ return this.w;}

    public final void T() {
        // Scratch holder whose slots all start null.
        a_3 syContext = new a_3();
        if (this.c != null) {
            // Only base fields that pass a_3's checks are copied; the rest stay null and later
            // take defaults.
            syContext.a(this.c);
        }
        // The hook runs after the base copy, so any slot it assigns replaces the base's value.
        this.S(syContext);

        // Each i_2 slot still null falls back to iz.t_2.p with its own ez.j_2 constant; this block
        // must run before the c_2 block below.
        this.e = syContext.a == null ? iz.t_2.p(ez.j_2.x) : syContext.a;
        this.f = syContext.b == null ? iz.t_2.p(ez.j_2.w) : syContext.b;
        this.g = syContext.c == null ? iz.t_2.p(ez.j_2.v) : syContext.c;
        this.i = syContext.d == null ? iz.t_2.p(ez.j_2.u) : syContext.d;
        this.j = syContext.e == null ? iz.t_2.p(ez.j_2.p) : syContext.e;
        this.o = syContext.f == null ? iz.t_2.p(ez.j_2.o) : syContext.f;
        this.p = syContext.g == null ? iz.t_2.p(ez.j_2.j) : syContext.g;
        this.u = syContext.h == null ? iz.t_2.p(ez.j_2.f) : syContext.h;
        this.v = syContext.i == null ? iz.t_2.p(ez.j_2.i) : syContext.i;
        this.w = syContext.j == null ? iz.t_2.p(ez.j_2.g) : syContext.j;
        this.x = syContext.k == null ? iz.t_2.p(ez.j_2.e) : syContext.k;
        this.y = syContext.l == null ? iz.t_2.p(ez.j_2.d) : syContext.l;

        // The super defaults call the i_2 getters virtually, and this class overrides them to
        // return the fields just assigned. So super.w() builds its field over e, not a fresh
        // default, which is why the i_2 block must come first. Calling super avoids this class's
        // own getters, which would return the still-unassigned c_2 fields.
        this.z = syContext.m == null ? super.w() : syContext.m;
        this.A = syContext.n == null ? super.v() : syContext.n;
        this.B = syContext.o == null ? super.D() : syContext.o;
        this.C = syContext.p == null ? super.C() : syContext.p;
        this.D = syContext.q == null ? super.y() : syContext.q;
        this.E = syContext.r == null ? super.x() : syContext.r;
        this.F = syContext.s == null ? super.r() : syContext.s;
        this.G = syContext.t == null ? super.c() : syContext.t;
        this.H = syContext.u == null ? super.s() : syContext.u;
        this.I = syContext.v == null ? super.d() : syContext.v;
        this.J = syContext.w == null ? super.p() : syContext.w;
        this.K = syContext.x == null ? super.f() : syContext.x;
        this.L = syContext.y == null ? super.e() : syContext.y;
        this.M = syContext.z == null ? super.g() : syContext.z;
        this.N = syContext.A == null ? super.H() : syContext.A;
        this.O = syContext.B == null ? super.J() : syContext.B;
        this.P = syContext.C == null ? super.K() : syContext.C;
        this.Q = syContext.D == null ? super.A() : syContext.D;
        this.R = syContext.E == null ? super.O() : syContext.E;
        this.S = syContext.F == null ? super.Q() : syContext.F;
        this.T = syContext.G == null ? super.P() : syContext.G;
        this.U = syContext.H == null ? super.b() : syContext.H;
        this.V = syContext.I == null ? super.i() : syContext.I;

        // Records which field groups are the base's own, so m and n can delegate to the base.
        int baseFlags = 0;
        if (this.c != null) {
            final ez.a_2 base = this.c;
            // Identity comparison: bit 1 is set only if the base returns these exact objects, not
            // merely equal ones.
            if ((base.r() == this.F) && (base.y() == this.D) && (base.D() == this.B) && (base.w() == this.z)) {
                baseFlags |= 1;
            }
            if (base.v() == this.A) {
                baseFlags |= 2;
            }
            // Example: if the base's O, A and e are kept but the subclass replaced v, W is 4 (or 5
            // with bit 1). Neither m nor n can then delegate unless bit 1 is also present for n.
            if ((base.O() == this.R) && (base.A() == this.Q) && (base.e() == this.L)) {
                baseFlags |= 4;
            }
        }
        this.W = baseFlags;
    }

    public final ez.i_2 a() { return this.x;}
    public final ez.c_2 b() { return this.U;}
    public final ez.c_2 c() { return this.G;}
    public final ez.c_2 d() { return this.I;}
    public final ez.c_2 e() { return this.L;}
    public final ez.c_2 f() { return this.K;}
    public final ez.c_2 g() { return this.M;}
    public final ez.i_2 h() { return this.o;}
    public final ez.c_2 i() { return this.V;}
    public final ez.i_2 j() { return this.y;}
    @Override
    public long m(int year, int monthOfYear, int dayOfMonth, int millisOfDay) {
        ez.a_2 base;
        if ((base = this.c) != null && (this.W & 6) == 6) {
            return base.m(year, monthOfYear, dayOfMonth, millisOfDay);
        }
        return super.m(year, monthOfYear, dayOfMonth, millisOfDay);
    }
    @Override
    public long n(int year, int monthOfYear, int dayOfMonth,
            int hourOfDay, int minuteOfHour, int secondOfMinute, int millisOfSecond) {
        ez.a_2 base;
        if ((base = this.c) != null && (this.W & 5) == 5) {
            return base.n(year, monthOfYear, dayOfMonth,
                    hourOfDay, minuteOfHour, secondOfMinute, millisOfSecond);
        }
        return super.n(year, monthOfYear, dayOfMonth,
                hourOfDay, minuteOfHour, secondOfMinute, millisOfSecond);
    }
    @Override
    public ez.g_2 o() {
        return this.c != null ? this.c.o() : null;
    }
    public final ez.c_2 p(){ return this.J;}
    public final ez.i_2 q(){ return this.j;}
    public final ez.c_2 r(){ return this.F;}
    public final ez.c_2 s(){ return this.H;}
    public final ez.i_2 t(){ return this.i;}
    public final ez.i_2 u(){ return this.e;}
    public final ez.c_2 v(){ return this.A;}
    public final ez.c_2 w(){ return this.z;}
    public final ez.c_2 x(){ return this.E;}
    public final ez.c_2 y(){ return this.D;}
    public final ez.i_2 z(){ return this.g;}
    /**
     * Subclass hook called from T(). Slots arrive prefilled with the base's passing fields, and
     * the hook may overwrite them or leave them; slots left null take defaults.
     */
    public abstract void S(final a_3 fields);
    public static final class a_3 {
        public ez.c_2 A;
        public ez.c_2 B;
        public ez.c_2 C;
        public ez.c_2 D;
        public ez.c_2 E;
        public ez.c_2 F;
        public ez.c_2 G;
        public ez.c_2 H;
        public ez.c_2 I;
        public ez.i_2 a;
        public ez.i_2 b;
        public ez.i_2 c;
        public ez.i_2 d;
        public ez.i_2 e;
        public ez.i_2 f;
        public ez.i_2 g;
        public ez.i_2 h;
        public ez.i_2 i;
        public ez.i_2 j;
        public ez.i_2 k;
        public ez.i_2 l;
        public ez.c_2 m;
        public ez.c_2 n;
        public ez.c_2 o;
        public ez.c_2 p;
        public ez.c_2 q;
        public ez.c_2 r;
        public ez.c_2 s;
        public ez.c_2 t;
        public ez.c_2 u;
        public ez.c_2 v;
        public ez.c_2 w;
        public ez.c_2 x;
        public ez.c_2 y;
        public ez.c_2 z;
        /**
         * A null field never passes, so the slot stays null and T() uses the default.
         */
        public static boolean b(ez.c_2 field) { return field == null ? false : field.A(); }
        public static boolean c(ez.i_2 field) { return field == null ? false : field.m(); }
        /**
         * Reads each base getter once and keeps the value only if the matching check returns true.
         * For example, base.u() goes to slot a, which T() stores in e.
         */
        public final void a(final ez.a_2 base) {
            ez.i_2 field;
            if (c(field = base.u())) {
                this.a = field;
            }
            if (c(field = base.E())) {
                this.b = field;
            }
            if (c(field = base.z())) {
                this.c = field;
            }
            if (c(field = base.t())) {
                this.d = field;
            }
            if (c(field = base.q())) {
                this.e = field;
            }
            if (c(field = base.h())) {
                this.f = field;
            }
            if (c(field = base.I())) {
                this.g = field;
            }
            if (c(field = base.L())) {
                this.h = field;
            }
            if (c(field = base.B())) {
                this.i = field;
            }
            if (c(field = base.R())) {
                this.j = field;
            }
            if (c(field = base.a())) {
                this.k = field;
            }
            if (c(field = base.j())) {
                this.l = field;
            }
            ez.c_2 field2;
            if (b(field2 = base.w())) {
                this.m = field2;
            }
            if (b(field2 = base.v())) {
                this.n = field2;
            }
            if (b(field2 = base.D())) {
                this.o = field2;
            }
            if (b(field2 = base.C())) {
                this.p = field2;
            }
            if (b(field2 = base.y())) {
                this.q = field2;
            }
            if (b(field2 = base.x())) {
                this.r = field2;
            }
            if (b(field2 = base.r())) {
                this.s = field2;
            }
            if (b(field2 = base.c())) {
                this.t = field2;
            }
            if (b(field2 = base.s())) {
                this.u = field2;
            }
            if (b(field2 = base.d())) {
                this.v = field2;
            }
            if (b(field2 = base.p())) {
                this.w = field2;
            }
            if (b(field2 = base.f())) {
                this.x = field2;
            }
            if (b(field2 = base.e())) {
                this.y = field2;
            }
            if (b(field2 = base.g())) {
                this.z = field2;
            }
            if (b(field2 = base.H())) {
                this.A = field2;
            }
            if (b(field2 = base.J())) {
                this.B = field2;
            }
            if (b(field2 = base.K())) {
                this.C = field2;
            }
            if (b(field2 = base.A())) {
                this.D = field2;
            }
            if (b(field2 = base.O())) {
                this.E = field2;
            }
            if (b(field2 = base.Q())) {
                this.F = field2;
            }
            if (b(field2 = base.P())) {
                this.G = field2;
            }
            if (b(field2 = base.b())) {
                this.H = field2;
            }
            if (b(field2 = base.i())) {
                this.I = field2;
            }
        }
    }
}
