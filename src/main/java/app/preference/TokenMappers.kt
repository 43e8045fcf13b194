/*
 * Converts a TokenRequestDto into a domain Token and throws ConversionException when value, or its
 * token, refreshToken or expires field, is null. The checks run in that order, so only the first
 * missing field is named, and a missing value passes null as the field name.
 */
package app.preference

import com.valtalia.domain.models.token.Token
import com.valtalia.domain.models.token.TokenRequestDto
import com.valtalia.domain.models.token.TokenUser
import app.exceptions.ConversionException

fun TokenRequestDto.toToken(): Token {
    val token = value ?: throw ConversionException(
        TokenRequestDto::class.java,
        Token::class.java,
        null
    )

    val tokenString = token.token ?: throw ConversionException(
        TokenRequestDto::class.java,
        Token::class.java,
        "token"
    )

    val refreshToken = token.refreshToken ?: throw ConversionException(
        TokenRequestDto::class.java,
        Token::class.java,
        "refreshToken"
    )

    val expires = token.expires ?: throw ConversionException(
        TokenRequestDto::class.java,
        Token::class.java,
        "expires"
    )

    // A missing user is allowed and leaves Token.user null; when a user is present, its id, email
    // and anonymous fields are copied without checks.
    val user = token.user?.let { tokenUser ->
        TokenUser(
            id = tokenUser.id,
            email = tokenUser.email,
            anonymous = tokenUser.anonymous
        )
    }

    return Token(
        token = tokenString,
        refreshToken = refreshToken,
        expires = expires,
        user = user
    )
}
