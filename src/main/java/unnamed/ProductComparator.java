package unnamed;

import java.util.Comparator;

/** 0 price low to high, 1 price high to low, 2 name A to Z, 3 popular (featured) first. */
public final class ProductComparator implements Comparator<Product> {
    public final int kind;

    public ProductComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Product a, Product b) {
        switch (this.kind) {
            case 0:
                return Double.compare(a.price, b.price);
            case 1:
                return Double.compare(b.price, a.price);
            case 2:
                return a.name.compareToIgnoreCase(b.name);
            default:
                return Boolean.compare(b.featured, a.featured);
        }
    }
}
