<?xml version="1.0" encoding="UTF-8"?>
<!-- DAO class of the standard kind: input is the <dao> document built by dao.core.JavaClassAdapter.createDao. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="text" encoding="UTF-8"/>

<xsl:template match="/dao">
<xsl:if test="string(dao-class/package)">package <xsl:value-of select="dao-class/package"/>;
</xsl:if>
import jp.co.eldeto.framework.base.data.DataAccessException;
import jp.co.eldeto.framework.base.data.DataConnectException;
import jp.co.eldeto.framework.base.data.DataPropertyException;
public class <xsl:value-of select="dao-class/name"/> extends <xsl:value-of select="super-class/name"/> implements <xsl:value-of select="interface-class/name"/> {
<xsl:apply-templates select="function"/>}
</xsl:template>

<xsl:template match="function">
    public <xsl:value-of select="return-type/name"/><xsl:text> </xsl:text><xsl:value-of select="function-name"/>(<xsl:for-each select="argument"><xsl:if test="position() &gt; 1">, </xsl:if><xsl:value-of select="type/name"/><xsl:text> </xsl:text><xsl:value-of select="name"/></xsl:for-each>)
            throws DataConnectException, DataAccessException, DataPropertyException {
        String sql = "<xsl:call-template name="escape"><xsl:with-param name="text" select="translate(sql-statement, '&#13;&#10;&#9;', '   ')"/></xsl:call-template>";
        java.sql.PreparedStatement statement = null;
        try {
            statement = getConnection().prepareStatement(sql);
<xsl:for-each select="parameter">            statement.setObject(<xsl:value-of select="position()"/>, <xsl:value-of select="variable-name"/>);
</xsl:for-each>
<xsl:choose>
<xsl:when test="query-type = 'select'">            java.sql.ResultSet resultSet = statement.executeQuery();
<xsl:choose>
<xsl:when test="record-type/annotation = 'iscollection'"><xsl:variable name="array" select="contains(return-type/name, '[]')"/>            <xsl:choose><xsl:when test="$array">java.util.List</xsl:when><xsl:otherwise><xsl:value-of select="return-type/name"/></xsl:otherwise></xsl:choose> result = new java.util.ArrayList();
            while (resultSet.next()) {
                <xsl:value-of select="record-type/name"/> record = new <xsl:value-of select="record-type/name"/>();
<xsl:apply-templates select="or-mapping"/>                result.add(record);
            }
            return <xsl:choose><xsl:when test="$array">(<xsl:value-of select="return-type/name"/>) result.toArray(new <xsl:value-of select="record-type/name"/>[result.size()])</xsl:when><xsl:otherwise>result</xsl:otherwise></xsl:choose>;
</xsl:when>
<xsl:when test="or-mapping[1]/column-name = '1'">            <xsl:value-of select="return-type/name"/> result = <xsl:value-of select="return-type/initvalue"/>;
            if (resultSet.next()) {
                result = <xsl:call-template name="get"><xsl:with-param name="type" select="return-type/name"/><xsl:with-param name="column">1</xsl:with-param></xsl:call-template>;
            }
            return result;
</xsl:when>
<xsl:otherwise>            <xsl:value-of select="return-type/name"/> record = null;
            if (resultSet.next()) {
                record = new <xsl:value-of select="return-type/name"/>();
<xsl:apply-templates select="or-mapping"/>            }
            return record;
</xsl:otherwise>
</xsl:choose>
</xsl:when>
<xsl:otherwise>            int count = statement.executeUpdate();
<xsl:choose>
<xsl:when test="return-type/name = 'void'"/>
<xsl:when test="return-type/name = 'int' or return-type/name = 'Integer'">            return count;
</xsl:when>
<xsl:otherwise>            return <xsl:value-of select="return-type/initvalue"/>;
</xsl:otherwise>
</xsl:choose>
</xsl:otherwise>
</xsl:choose>        } catch (java.sql.SQLException e) {
            throw new DataAccessException(e.getMessage());
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (java.sql.SQLException e) {
                    // the statement is dropped anyway
                }
            }
        }
    }
</xsl:template>

<xsl:template match="or-mapping">                record.set<xsl:value-of select="property-name/upper"/>(<xsl:call-template name="get"><xsl:with-param name="type" select="property-type/name"/><xsl:with-param name="column">"<xsl:value-of select="column-name"/>"</xsl:with-param></xsl:call-template>);
</xsl:template>

<!-- The ResultSet getter of a Java type. -->
<xsl:template name="get">
<xsl:param name="type"/><xsl:param name="column"/>
<xsl:choose>
<xsl:when test="$type = 'String'">resultSet.getString(<xsl:value-of select="$column"/>)</xsl:when>
<xsl:when test="$type = 'int'">resultSet.getInt(<xsl:value-of select="$column"/>)</xsl:when>
<xsl:when test="$type = 'long'">resultSet.getLong(<xsl:value-of select="$column"/>)</xsl:when>
<xsl:when test="$type = 'short'">resultSet.getShort(<xsl:value-of select="$column"/>)</xsl:when>
<xsl:when test="$type = 'byte'">resultSet.getByte(<xsl:value-of select="$column"/>)</xsl:when>
<xsl:when test="$type = 'double'">resultSet.getDouble(<xsl:value-of select="$column"/>)</xsl:when>
<xsl:when test="$type = 'float'">resultSet.getFloat(<xsl:value-of select="$column"/>)</xsl:when>
<xsl:when test="$type = 'boolean'">resultSet.getBoolean(<xsl:value-of select="$column"/>)</xsl:when>
<xsl:when test="$type = 'Date' or $type = 'Timestamp'">resultSet.getTimestamp(<xsl:value-of select="$column"/>)</xsl:when>
<xsl:when test="$type = 'BigDecimal'">resultSet.getBigDecimal(<xsl:value-of select="$column"/>)</xsl:when>
<xsl:otherwise>(<xsl:value-of select="$type"/>) resultSet.getObject(<xsl:value-of select="$column"/>)</xsl:otherwise>
</xsl:choose>
</xsl:template>

<!-- Escapes backslashes and double quotes for a Java string literal. -->
<xsl:template name="escape">
<xsl:param name="text"/>
<xsl:choose>
<xsl:when test="contains($text, '\')"><xsl:call-template name="quote"><xsl:with-param name="text" select="substring-before($text, '\')"/></xsl:call-template>\\<xsl:call-template name="escape"><xsl:with-param name="text" select="substring-after($text, '\')"/></xsl:call-template></xsl:when>
<xsl:otherwise><xsl:call-template name="quote"><xsl:with-param name="text" select="$text"/></xsl:call-template></xsl:otherwise>
</xsl:choose>
</xsl:template>

<xsl:template name="quote">
<xsl:param name="text"/>
<xsl:choose>
<xsl:when test="contains($text, '&quot;')"><xsl:value-of select="substring-before($text, '&quot;')"/>\"<xsl:call-template name="quote"><xsl:with-param name="text" select="substring-after($text, '&quot;')"/></xsl:call-template></xsl:when>
<xsl:otherwise><xsl:value-of select="$text"/></xsl:otherwise>
</xsl:choose>
</xsl:template>

</xsl:stylesheet>
