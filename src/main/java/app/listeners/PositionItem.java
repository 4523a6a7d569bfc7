package app.listeners;

import java.util.ArrayList;
import java.util.List;

/** A row of the product, post and page lists (a bean: the list sources fill it through its setters). */
public class PositionItem {
    private String id = "";
    private String title;
    private String type;
    private String image;
    private String date;
    private final List<String> images = new ArrayList<>();
    private int stockQuantity;
    private int showOutOfStock;
    private String currencySymbol;
    private String price = "";
    private String salePrice = "";
    private String formattedRegularPrice = "";
    private String formattedSalePrice = "";
    /** The stock label. */
    private String priceLabel = "";
    private boolean inStock;
    private boolean isVariable;
    private boolean discountEnabled;
    private String discountPercentage = "";
    private String discountText = "";
    private String discountBgColour = "";
    private String discountTextColour = "";
    private int showDiscountPercentage;
    private boolean featured;
    private List<?> variations;
    private int ratingCount;
    private String averageRating = "";
    private boolean onSale;
    private boolean enableWebView;
    private boolean listingMode;
    private boolean showAddToCart;
    private boolean selectedByDefault;
    private boolean centerCrop;
    private String imageShape = "";
    private String imageRatio = "";
    private boolean inCart;
    private int cartQuantity;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public List<String> getImages() { return images; }
    public int getStockQuantity() { return stockQuantity; }
    public void setStockQuantity(int stockQuantity) { this.stockQuantity = stockQuantity; }
    public int getShowOutOfStock() { return showOutOfStock; }
    public void setShowOutOfStock(int showOutOfStock) { this.showOutOfStock = showOutOfStock; }
    public String getCurrencySymbol() { return currencySymbol; }
    public void setCurrencySymbol(String currencySymbol) { this.currencySymbol = currencySymbol; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getSalePrice() { return salePrice; }
    public void setSalePrice(String salePrice) { this.salePrice = salePrice; }
    public String getFormattedRegularPrice() { return formattedRegularPrice; }
    public void setFormattedRegularPrice(String formattedRegularPrice) { this.formattedRegularPrice = formattedRegularPrice; }
    public String getFormattedSalePrice() { return formattedSalePrice; }
    public void setFormattedSalePrice(String formattedSalePrice) { this.formattedSalePrice = formattedSalePrice; }
    public String getPriceLabel() { return priceLabel; }
    public void setPriceLabel(String priceLabel) { this.priceLabel = priceLabel; }
    public boolean getInStock() { return inStock; }
    public void setInStock(boolean inStock) { this.inStock = inStock; }
    public boolean isVariable() { return isVariable; }
    public void setVariable(boolean variable) { isVariable = variable; }
    public boolean getDiscountEnabled() { return discountEnabled; }
    public void setDiscountEnabled(boolean discountEnabled) { this.discountEnabled = discountEnabled; }
    /** Turns the discount badge on. */
    public void showDiscountBadge() { discountEnabled = true; }
    public String getDiscountPercentage() { return discountPercentage; }
    public void setDiscountPercentage(String discountPercentage) { this.discountPercentage = discountPercentage; }
    public String getDiscountText() { return discountText; }
    public void setDiscountText(String discountText) { this.discountText = discountText; }
    public String getDiscountBgColour() { return discountBgColour; }
    public void setDiscountBgColour(String discountBgColour) { this.discountBgColour = discountBgColour; }
    public String getDiscountTextColour() { return discountTextColour; }
    public void setDiscountTextColour(String discountTextColour) { this.discountTextColour = discountTextColour; }
    public int getShowDiscountPercentage() { return showDiscountPercentage; }
    public void setShowDiscountPercentage(int showDiscountPercentage) { this.showDiscountPercentage = showDiscountPercentage; }
    public boolean getFeatured() { return featured; }
    public void setFeatured(boolean featured) { this.featured = featured; }
    public List<?> getVariations() { return variations; }
    public void setVariations(List<?> variations) { this.variations = variations; }
    public int getRatingCount() { return ratingCount; }
    public void setRatingCount(int ratingCount) { this.ratingCount = ratingCount; }
    public String getAverageRating() { return averageRating; }
    public void setAverageRating(String averageRating) { this.averageRating = averageRating; }
    public boolean getOnSale() { return onSale; }
    public void setOnSale(boolean onSale) { this.onSale = onSale; }
    public boolean getEnableWebView() { return enableWebView; }
    public void setEnableWebView(boolean enableWebView) { this.enableWebView = enableWebView; }
    public boolean getListingMode() { return listingMode; }
    public void setListingMode(boolean listingMode) { this.listingMode = listingMode; }
    public boolean getShowAddToCart() { return showAddToCart; }
    public void setShowAddToCart(boolean showAddToCart) { this.showAddToCart = showAddToCart; }
    public boolean getSelectedByDefault() { return selectedByDefault; }
    public void setSelectedByDefault(boolean selectedByDefault) { this.selectedByDefault = selectedByDefault; }
    public boolean getCenterCrop() { return centerCrop; }
    public void setCenterCrop(boolean centerCrop) { this.centerCrop = centerCrop; }
    public String getImageShape() { return imageShape; }
    public void setImageShape(String imageShape) { this.imageShape = imageShape; }
    public String getImageRatio() { return imageRatio; }
    public void setImageRatio(String imageRatio) { this.imageRatio = imageRatio; }
    public boolean getInCart() { return inCart; }
    public void setInCart(boolean inCart) { this.inCart = inCart; }
    public int getCartQuantity() { return cartQuantity; }
    public void setCartQuantity(int cartQuantity) { this.cartQuantity = cartQuantity; }
    private String url;
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    /** The page a paged product list shows (AMSProductListComposeView). */
    private int currentPage;
    public int getCurrentPage() { return currentPage; }
    public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }
}
