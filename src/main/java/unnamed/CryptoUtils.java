package unnamed;

public abstract class CryptoUtils extends Utils {}
