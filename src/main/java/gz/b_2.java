/*
 * Base implementation that builds each field on request by pairing fixed ez.d_2 and ez.j_2
 * constants through iz.s_2.H and iz.t_2.p. It adds bulk operations over these fields: applying and
 * reading a field set, measuring differences over a range type, validating an array of values, and
 * composing a long from the argument lists of m and n. The c_2 getters call their paired i_2
 * getters virtually, so a subclass overriding an i_2 getter changes every c_2 field built on it.
 */
package gz;

import java.io.Serializable;

public abstract class b_2 extends ez.a_2 implements Serializable {

    private static final long serialVersionUID = -7310865996721419676L;

    /**
     * Each call makes a new field from a d_2 constant and the i_2 from its paired getter; here
     * that pair is A() and B().
     */
    public ez.c_2 A(){ return iz.s_2.H(ez.d_2.o, this.B()); }
    public ez.i_2 B(){ return iz.t_2.p(ez.j_2.i); }
    public ez.c_2 C() { return iz.s_2.H(ez.d_2.F, this.E()); }
    public ez.c_2 D() { return iz.s_2.H(ez.d_2.G , this.E()); }
    public ez.i_2 E(){ return iz.t_2.p(ez.j_2.w); }

    @Override
    public final long F(final ez.v_2 fieldSet, final long timeMillis) {
        final int size = fieldSet.size();
        long millis;
        int i = 0;
        for (millis = timeMillis; i < size; ++i) {
            millis = fieldSet.c(i).b(this).E(fieldSet.getValue(i), millis);
        }
        return millis;
    }

    @Override
    public ez.c_2 H(){ return iz.s_2.H(ez.d_2.w, this.I()); }
    public ez.i_2 I(){ return iz.t_2.p(ez.j_2.j); }
    public ez.c_2 J(){ return iz.s_2.H(ez.d_2.v, this.L()); }
    public ez.c_2 K() { return iz.s_2.H(ez.d_2.u, this.L()); }
    public ez.i_2 L(){ return iz.t_2.p(ez.j_2.f); }
    public ez.c_2 O(){ return iz.s_2.H(ez.d_2.i, this.R()); }
    public ez.c_2 P(){ return iz.s_2.H(ez.d_2.g, this.R()); }
    public ez.c_2 Q(){ return iz.s_2.H(ez.d_2.e, this.R()); }
    public ez.i_2 R(){ return iz.t_2.p(ez.j_2.g); }
    public ez.i_2 a(){ return iz.t_2.p(ez.j_2.e); }
    public ez.c_2 b(){ return iz.s_2.H(ez.d_2.f, a()); }
    public ez.c_2 c() { return iz.s_2.H(ez.d_2.B, this.t()); }
    public ez.c_2 d(){ return iz.s_2.H(ez.d_2.A, this.t()); }
    public ez.c_2 e(){ return iz.s_2.H(ez.d_2.p, h()); }
    public ez.c_2 f() { return iz.s_2.H(ez.d_2.x, h()); }
    public ez.c_2 g(){ return iz.s_2.H(ez.d_2.j, h()); }
    public ez.i_2 h(){ return iz.t_2.p(ez.j_2.o); }
    public ez.c_2 i(){ return iz.s_2.H(ez.d_2.d, j()); }
    public ez.i_2 j(){ return iz.t_2.p(ez.j_2.d); }

    @Override
    public final int[] k(ez.v_2 timeMillis, long fields) {
        int fieldCount = timeMillis.size();
        final int[] values = new int[fieldCount];
        for (int i = 0; i < fieldCount; ++i) {
            values[i] = timeMillis.c(i).b(this).c(fields);
        }
        return values;
    }

    @Override
    public final int[] l(final ez.w_2 rangeType, long startInstant, long endInstant) {
        final int size = rangeType.size();
        final int[] values = new int[size];
        if (startInstant != endInstant) {
            for (int i = 0; i < size; ++i) {
                ez.i_2 field = rangeType.c(i).a(this);
                int value = field.d(endInstant, startInstant);
                // A zero value skips the call and leaves start unchanged.
                if (value != 0) {
                    startInstant = field.a(value, startInstant);
                }
                values[i] = value;
            }
        }
        return values;
    }

    @Override
    public long m(int year, int monthOfYear, int dayOfMonth, int millisOfDay) {
        long instant = O().E(year, 0L);
        instant = A().E(monthOfYear, instant);
        instant = e().E(dayOfMonth, instant);
        instant = v().E(millisOfDay, instant);
        return instant;
    }

    @Override
    public long n(int year, int monthOfYear, int dayOfMonth, int hourOfDay,
            int minuteOfHour, int secondOfMinute, int millisOfSecond) {
        long instant = O().E(year, 0L);
        instant = A().E(monthOfYear, instant);
        instant = e().E(dayOfMonth, instant);
        instant = r().E(hourOfDay, instant);
        instant = y().E(minuteOfHour, instant);
        instant = D().E(secondOfMinute, instant);
        instant = w().E(millisOfSecond, instant);
        return instant;
    }

    @Override
    public final void G(final ez.v_2 fieldSet, final int[] values) {
        int size = fieldSet.size();
        for (int i = 0; i < size; i++) {
            int value = values[i];
            ez.c_2 field = fieldSet.getField(i);
            if (value < field.s()) {
                throw new ez.k_2(
                        field.x(), Integer.valueOf(value),
                        Integer.valueOf(field.s()), null);
            }
            if (value > field.o()) {
                throw new ez.k_2(
                        field.x(), Integer.valueOf(value),
                        null, Integer.valueOf(field.o()));
            }
        }
        // Runs only after every value fits its field's fixed bounds, so u and r, which see the
        // whole set and values array, never get a value outside those bounds.
        for (int i = 0; i < size; i++) {
            int value = values[i];
            ez.c_2 field = fieldSet.getField(i);
            if (value < field.u(fieldSet, values)) {
                throw new ez.k_2(
                        field.x(), Integer.valueOf(value),
                        Integer.valueOf(field.u(fieldSet, values)), null);
            }
            if (value > field.r(fieldSet, values)) {
                throw new ez.k_2(
                        field.x(), Integer.valueOf(value),
                        null, Integer.valueOf(field.r(fieldSet, values)));
            }
        }
    }

    @Override
    public ez.c_2 p(){ return iz.s_2.H(ez.d_2.y, q()); }
    public ez.i_2 q(){ return iz.t_2.p(ez.j_2.p); }
    public ez.c_2 r(){ return iz.s_2.H(ez.d_2.C, t()); }
    public ez.c_2 s(){ return iz.s_2.H(ez.d_2.z, this.t()); }
    public ez.i_2 t(){ return iz.t_2.p(ez.j_2.u); }
    /**
     * u() feeds both v() and w(), so overriding it changes both fields.
     */
    public ez.i_2 u(){ return iz.t_2.p(ez.j_2.x); }
    public ez.c_2 v(){ return iz.s_2.H(ez.d_2.H, u()); }
    public ez.c_2 w(){ return iz.s_2.H(ez.d_2.I, u()); }
    public ez.c_2 x(){ return iz.s_2.H(ez.d_2.D, z()); }
    public ez.c_2 y(){ return iz.s_2.H(ez.d_2.E, z()); }
    public ez.i_2 z(){ return iz.t_2.p(ez.j_2.v); }
}
