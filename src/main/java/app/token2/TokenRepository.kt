package app.token2

import app.token.LegacyTokenFlow
import com.valtalia.domain.models.token.Token
import onboarding.AccountTypeFlow

public interface TokenRepository {
    public abstract suspend fun authenticate(credentials: String): Any?
    public abstract suspend fun clearSession()
    public abstract fun getAuthClient(): LegacyTokenFlow
    /**
     * Nullable by type, unlike getAccessToken and getRefreshToken, whose results can never be
     * null.
     */
    public abstract suspend fun getCurrentToken(): Token?
    public abstract suspend fun getExpiryTime(): Long
    public abstract suspend fun getRefreshAttempts(): Int
    public abstract fun getStorage(): AccountTypeFlow
    public abstract suspend fun saveToken(tokenResponse: Token)
    public abstract suspend fun getAccessToken(): Token
    public abstract suspend fun getRefreshToken(): Token
}
