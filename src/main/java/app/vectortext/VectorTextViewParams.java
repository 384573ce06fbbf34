/*
 * A value holder for sixteen optional settings. Each side's drawable appears twice, once as a
 * Drawable and once as an Integer ...Res value, alongside size, padding and tint values. The mask
 * constructor decides which arguments are kept. equals, hashCode and toString all walk the fields
 * in that constructor's argument order, not the order of the declarations. A new field therefore
 * needs a mask bit and an entry in all four places.
 */
package app.vectortext;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Parameters for a text view with compound drawables. Every field may be null, which means the
 * value is not set.
 */
public final class VectorTextViewParams {

    public Drawable drawableBottom;

    public Integer drawableBottomRes;

    public Drawable drawableLeft;

    public Integer drawableLeftRes;

    public Drawable drawableRight;

    public Integer drawableRightRes;

    public Drawable drawableTop;

    public Integer drawableTopRes;

    public Integer heightRes;

    /**
     * iconHeight, iconWidth and compoundDrawablePadding are final, so only the constructor sets
     * them. The other thirteen fields can still be reassigned later.
     */
    public final Integer iconHeight;

    public final Integer iconWidth;

    public Integer squareSizeRes;

    public Integer tintColor;

    public Integer widthRes;

    public Integer compoundDrawablePaddingRes;

    public final Integer compoundDrawablePadding;

    /**
     * 65535 is 0xFFFF, so all sixteen mask bits are set and every value starts as null.
     */
    public VectorTextViewParams() {
        // Every argument here is already null, so the mask changes nothing. The result is the same
        // as with mask 0.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 65535);
    }

    /**
     * Bit n of defaultsMask leaves argument n at null. For example, 4096 | 8192 = 12288 clears
     * tintColor and widthRes and keeps the rest.
     */
    public VectorTextViewParams(Integer drawableLeftRes, Integer drawableRightRes, Integer drawableBottomRes, Integer drawableTopRes, Drawable drawableLeft, Drawable drawableRight, Drawable drawableBottom, Drawable drawableTop, Integer compoundDrawablePadding, Integer iconWidth, Integer iconHeight, Integer compoundDrawablePaddingRes, Integer tintColor, Integer widthRes, Integer heightRes, Integer squareSizeRes, int defaultsMask) {
        // A set bit in defaultsMask leaves the matching value at null
        this.drawableLeftRes = (defaultsMask & 1) != 0 ? null : drawableLeftRes;
        // Argument n, counted from 0, is cleared by mask value 2^n. drawableRightRes is argument
        // 1, so mask 2 clears it.
        this.drawableRightRes = (defaultsMask & 2) != 0 ? null : drawableRightRes;
        this.drawableBottomRes = (defaultsMask & 4) != 0 ? null : drawableBottomRes;
        this.drawableTopRes = (defaultsMask & 8) != 0 ? null : drawableTopRes;
        // The four Drawable arguments take bits 4 to 7 (16 to 128). Mask 240 clears all four and
        // keeps the four ...Res values.
        this.drawableLeft = (defaultsMask & 16) != 0 ? null : drawableLeft;
        this.drawableRight = (defaultsMask & 32) != 0 ? null : drawableRight;
        this.drawableBottom = (defaultsMask & 64) != 0 ? null : drawableBottom;
        this.drawableTop = (defaultsMask & 128) != 0 ? null : drawableTop;
        // Bits 8 to 15 (256 to 32768) cover the padding, size, tint and dimension values. No bit
        // above 15 of the int is ever read.
        this.compoundDrawablePadding = (defaultsMask & 256) != 0 ? null : compoundDrawablePadding;
        this.iconWidth = (defaultsMask & 512) != 0 ? null : iconWidth;
        this.iconHeight = (defaultsMask & 1024) != 0 ? null : iconHeight;
        this.compoundDrawablePaddingRes = (defaultsMask & 2048) != 0 ? null : compoundDrawablePaddingRes;
        this.tintColor = (defaultsMask & 4096) != 0 ? null : tintColor;
        this.widthRes = (defaultsMask & 8192) != 0 ? null : widthRes;
        this.heightRes = (defaultsMask & 16384) != 0 ? null : heightRes;
        // With mask 0 each field is exactly the argument passed. A field can therefore be null
        // either from its bit or from a null argument.
        this.squareSizeRes = (defaultsMask & 32768) != 0 ? null : squareSizeRes;
    }

    /**
     * Two params are equal only when all sixteen fields match. The Drawable fields are compared
     * with their own equals.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // The same reference returns true without comparing any field.
        if (this == obj) {
            return true;
        }
        // The class is final, so instanceof accepts only this exact class. A null obj fails the
        // test and reaches the false return.
        if (obj instanceof VectorTextViewParams) {
            VectorTextViewParams other = (VectorTextViewParams) obj;
            // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals on this
            // side's value. Integer fields therefore compare by number: two separate Integer
            // objects holding 5 match.
            return Intrinsics.areEqual(this.drawableLeftRes, other.drawableLeftRes) && Intrinsics.areEqual(this.drawableRightRes, other.drawableRightRes) && Intrinsics.areEqual(this.drawableBottomRes, other.drawableBottomRes) && Intrinsics.areEqual(this.drawableTopRes, other.drawableTopRes) && Intrinsics.areEqual(this.drawableLeft, other.drawableLeft) && Intrinsics.areEqual(this.drawableRight, other.drawableRight) && Intrinsics.areEqual(this.drawableBottom, other.drawableBottom) && Intrinsics.areEqual(this.drawableTop, other.drawableTop) && Intrinsics.areEqual(this.compoundDrawablePadding, other.compoundDrawablePadding) && Intrinsics.areEqual(this.iconWidth, other.iconWidth) && Intrinsics.areEqual(this.iconHeight, other.iconHeight) && Intrinsics.areEqual(this.compoundDrawablePaddingRes, other.compoundDrawablePaddingRes) && Intrinsics.areEqual(this.tintColor, other.tintColor) && Intrinsics.areEqual(this.widthRes, other.widthRes) && Intrinsics.areEqual(this.heightRes, other.heightRes) && Intrinsics.areEqual(this.squareSizeRes, other.squareSizeRes);
        }
        return false;
    }

    /**
     * This hash uses the same sixteen fields as equals, so equal objects hash alike. A null field
     * adds 0, and int overflow simply wraps. Most fields are mutable, so changing one after the
     * object is stored in a hash-based collection changes its hash.
     */
    @Override // java.lang.Object
    public int hashCode() {
        Integer drawableLeftRes = this.drawableLeftRes;
        // The chain computes ((f1·31 + f2)·31 + …)·31 + f16 in constructor order, and an Integer
        // adds its own value. If only squareSizeRes is 7, the hash is 7. If only heightRes is 7,
        // it is 7·31 = 217, so the same value in different fields hashes differently.
        int hash1 = (drawableLeftRes != null ? drawableLeftRes.hashCode() : 0) * 31;
        Integer drawableRightRes = this.drawableRightRes;
        int hash2 = (hash1 + (drawableRightRes != null ? drawableRightRes.hashCode() : 0)) * 31;
        Integer drawableBottomRes = this.drawableBottomRes;
        int hash3 = (hash2 + (drawableBottomRes != null ? drawableBottomRes.hashCode() : 0)) * 31;
        Integer drawableTopRes = this.drawableTopRes;
        int hash4 = (hash3 + (drawableTopRes != null ? drawableTopRes.hashCode() : 0)) * 31;
        Drawable drawableLeft = this.drawableLeft;
        int hash5 = (hash4 + (drawableLeft != null ? drawableLeft.hashCode() : 0)) * 31;
        Drawable drawableRight = this.drawableRight;
        int hash6 = (hash5 + (drawableRight != null ? drawableRight.hashCode() : 0)) * 31;
        Drawable drawableBottom = this.drawableBottom;
        int hash7 = (hash6 + (drawableBottom != null ? drawableBottom.hashCode() : 0)) * 31;
        Drawable drawableTop = this.drawableTop;
        int hash8 = (hash7 + (drawableTop != null ? drawableTop.hashCode() : 0)) * 31;
        Integer compoundDrawablePadding = this.compoundDrawablePadding;
        int hash9 = (hash8 + (compoundDrawablePadding != null ? compoundDrawablePadding.hashCode() : 0)) * 31;
        Integer iconWidth = this.iconWidth;
        int hash10 = (hash9 + (iconWidth != null ? iconWidth.hashCode() : 0)) * 31;
        Integer iconHeight = this.iconHeight;
        int hash11 = (hash10 + (iconHeight != null ? iconHeight.hashCode() : 0)) * 31;
        Integer compoundDrawablePaddingRes = this.compoundDrawablePaddingRes;
        int hash12 = (hash11 + (compoundDrawablePaddingRes != null ? compoundDrawablePaddingRes.hashCode() : 0)) * 31;
        Integer tintColor = this.tintColor;
        int hash13 = (hash12 + (tintColor != null ? tintColor.hashCode() : 0)) * 31;
        Integer widthRes = this.widthRes;
        int hash14 = (hash13 + (widthRes != null ? widthRes.hashCode() : 0)) * 31;
        Integer heightRes = this.heightRes;
        int hash15 = (hash14 + (heightRes != null ? heightRes.hashCode() : 0)) * 31;
        Integer squareSizeRes = this.squareSizeRes;
        // The last field is added without a multiply, which is why the sequence ends here rather
        // than with a final · 31.
        return hash15 + (squareSizeRes != null ? squareSizeRes.hashCode() : 0);
    }

    /**
     * Lists every field in the form "VectorTextViewParams(name=value, ...)". A null field prints
     * as "null".
     */
    @Override // java.lang.Object
    public String toString() {
        // The builder starts with the class name and the first label. Each later field appends its
        // own ", name=" label before its value, so no stray separator is left at the end.
        StringBuilder builder = new StringBuilder("VectorTextViewParams(drawableLeftRes=");
        builder.append(this.drawableLeftRes);
        builder.append(", drawableRightRes=");
        builder.append(this.drawableRightRes);
        builder.append(", drawableBottomRes=");
        builder.append(this.drawableBottomRes);
        builder.append(", drawableTopRes=");
        builder.append(this.drawableTopRes);
        builder.append(", drawableLeft=");
        // A Drawable is printed through its own toString, so these four parts depend on the
        // drawable's class.
        builder.append(this.drawableLeft);
        builder.append(", drawableRight=");
        builder.append(this.drawableRight);
        builder.append(", drawableBottom=");
        builder.append(this.drawableBottom);
        builder.append(", drawableTop=");
        builder.append(this.drawableTop);
        builder.append(", compoundDrawablePadding=");
        builder.append(this.compoundDrawablePadding);
        builder.append(", iconWidth=");
        builder.append(this.iconWidth);
        builder.append(", iconHeight=");
        builder.append(this.iconHeight);
        builder.append(", compoundDrawablePaddingRes=");
        builder.append(this.compoundDrawablePaddingRes);
        builder.append(", tintColor=");
        builder.append(this.tintColor);
        builder.append(", widthRes=");
        builder.append(this.widthRes);
        builder.append(", heightRes=");
        builder.append(this.heightRes);
        builder.append(", squareSizeRes=");
        builder.append(this.squareSizeRes);
        builder.append(')');
        return builder.toString();
    }
}
